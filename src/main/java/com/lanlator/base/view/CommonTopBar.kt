/*
 * All four children are added in init with fixed sizes and gravities; the public methods only
 * change text, click handling or visibility. The right icon and right text start hidden, and
 * callers show whichever they need through the public views.
 */
package com.lanlator.base.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lanlator.base.R

/**
 * Top bar with a back icon at the start, a centred title and an optional icon or text at the end.
 * Its children are built in code.
 */
class CommonTopBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Side length in pixels of the back and right icon boxes, converted from 48dp at construction.
     */
    private val size = dp(48f)

    val backView = ImageView(context).apply {
        setImageResource(R.drawable.ic_back)
        scaleType = ImageView.ScaleType.CENTER
    }

    val titleView = TextView(context).apply {
        setTextColor(ContextCompat.getColor(context, R.color.text_color))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        typeface = Typeface.DEFAULT_BOLD
        maxLines = 1
        gravity = Gravity.CENTER
    }

    val rightView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER
        visibility = View.GONE
    }

    val rightTextView = TextView(context).apply {
        setTextColor(ContextCompat.getColor(context, R.color.text_color))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        gravity = Gravity.CENTER
        setPadding(dp(16f), 0, dp(16f), 0)
        visibility = View.GONE
    }

    init {
        addView(backView, LayoutParams(size, size, Gravity.START or Gravity.CENTER_VERTICAL))
        // Start and end margins of one icon width keep the centred title clear of both icon boxes,
        // even when the back icon is hidden.
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER).apply {
            marginStart = size
            marginEnd = size
        })
        addView(rightView, LayoutParams(size, size, Gravity.END or Gravity.CENTER_VERTICAL))
        // Fills the bar's height with 16dp of side padding, so the text's tap area spans the whole
        // bar.
        addView(rightTextView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END))
    }

    fun setTitle(title: CharSequence) {
        titleView.text = title
    }

    fun setBackCallback(callback: () -> Unit) {
        // Replaces any earlier callback; the icon reacts to taps only after this is called.
        backView.setOnClickListener { callback() }
    }

    fun setBackDisable() {
        backView.visibility = View.GONE
    }

    /**
     * Converts dp to pixels and truncates: at density 1.33125, 48dp is 63.9 and becomes 63.
     */
    private fun dp(value: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()
}

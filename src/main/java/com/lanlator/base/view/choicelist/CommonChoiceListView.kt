/*
 * Shows ChoiceModel rows as radio buttons in a vertical list. Single choice is kept by rewriting
 * the checked flags on the models themselves and then rebinding every row. The list copies the
 * references it is given, so the caller's ChoiceModel objects see those changes.
 */
package com.lanlator.base.view.choicelist

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlator.base.R

/**
 * Single-choice list: tapping a row checks it, unchecks the others and reports the row's model.
 */
class CommonChoiceListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val models = ArrayList<ChoiceModel>()
    private var listener: ((id: Int, model: ChoiceModel) -> Unit)? = null

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = ChoiceAdapter()
    }

    fun setChoiceModelList(list: List<ChoiceModel>) {
        models.clear()
        models.addAll(list)
        // Rows are bound from the models, so the given checked flags decide which rows start
        // checked; several can be if several are set.
        adapter?.notifyDataSetChanged()
    }

    fun setOnCheckChangeListener(listener: (id: Int, model: ChoiceModel) -> Unit) {
        this.listener = listener
    }

    private inner class ChoiceAdapter : Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val row = AppCompatRadioButton(parent.context).apply {
                val padding = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics
                ).toInt()
                // Height is 3.5 times the 16dp padding, rounded down in pixels: at density 2 the
                // padding is 32 and the row is 112.
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, padding * 7 / 2)
                setPadding(padding, 0, padding, 0)
                gravity = Gravity.CENTER_VERTICAL
                setTextColor(ContextCompat.getColor(context, R.color.text_color))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }
            return object : ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val model = models[position]
            val row = holder.itemView as AppCompatRadioButton
            row.text = model.text
            row.isChecked = model.checked
            row.setOnClickListener {
                // Compared by identity, so two models that are equal as data still count as
                // different choices.
                models.forEach { it.checked = it === model }
                notifyDataSetChanged()
                // The listener runs after the rows are asked to redraw, with the tapped model
                // already checked.
                listener?.invoke(model.id, model)
            }
        }

        override fun getItemCount() = models.size
    }
}

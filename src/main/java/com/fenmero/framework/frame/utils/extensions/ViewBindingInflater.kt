/*
 * Defers view binding inflation: each invoke call passes the activity's current layoutInflater to
 * the supplied inflater function, producing a new binding every time.
 */
package com.fenmero.framework.frame.utils.extensions

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * 惰性绑定器：在真正需要 [ViewBinding] 实例时才调用 [AppCompatActivity.getLayoutInflater]。
 */
class ViewBindingInflater(
    private val bindingInflater: (LayoutInflater) -> ViewBinding,
    private val activity: AppCompatActivity,
) : () -> ViewBinding {

    override fun invoke(): ViewBinding {
        return bindingInflater(activity.layoutInflater)
    }
}

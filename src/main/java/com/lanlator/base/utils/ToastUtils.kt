package com.lanlator.base.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.lanlator.banana.coroutine.dispatcher.AppDispatchers
import unnamed.AppHolder

/** Toasts from any thread: they are always shown on the main thread. */
object ToastUtils {
    @JvmField
    val handler: Lazy<Handler> = AppDispatchers.mainHandler

    @JvmStatic
    fun show(text: CharSequence) {
        val action = Runnable { Toast.makeText(AppHolder.context(), text, Toast.LENGTH_SHORT).show() }
        // On the main thread the toast shows at once; from other threads it is posted and appears
        // later.
        if (Looper.myLooper() == Looper.getMainLooper()) action.run() else handler.value.post(action)
    }
}

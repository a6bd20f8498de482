package unnamed

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

class KeyboardTask(@JvmField val editText: EditText, @JvmField val mode: Int) :
    Runnable {
    override fun run() {
        // Mode 0 hides the keyboard. Any other mode asks the input method to show the keyboard
        // implicitly for the field.
        when (mode) {
            0 -> {
                editText.hideKeyboard()
            }

            else -> {
                val imm = editText.context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }
}

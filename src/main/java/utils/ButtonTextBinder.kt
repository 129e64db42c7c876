package utils

import android.widget.Button

/** Sets a button's label, keeping the case the study wrote it in. */
object ButtonTextBinder {
    fun setText(button: Button, text: String) {
        button.isAllCaps = false
        button.text = text
    }
}

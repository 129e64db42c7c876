/*
 * Keeps the given button enabled only while the watched text is non-empty, checked again after
 * each edit; the other two TextWatcher callbacks do nothing.
 */
package com.drarano.recorder.execute_study.session_execution

import android.text.Editable
import android.text.TextWatcher
import com.drarano.ui_toolkit.UTButton

internal class ButtonEnableWatcher(private val button: UTButton) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        button.isEnabled = s.isNotEmpty()
    }
}

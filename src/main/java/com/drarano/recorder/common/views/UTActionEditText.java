/*
 * EditText whose input connection keeps the keyboard's action button, such as Done or Go, in place
 * of a newline key.
 */
package com.drarano.recorder.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that keeps the IME action button shown.
 */
public class UTActionEditText extends AppCompatEditText {

    public UTActionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UTActionEditText(Context context) {
        super(context);
    }

    public UTActionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The superclass fills outAttrs first and may set the no-enter-action flag, so the flag is
        // cleared after the call.
        final InputConnection ic = super.onCreateInputConnection(outAttrs);
        outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION; // show the action instead of a plain enter key
        return ic;
    }
}

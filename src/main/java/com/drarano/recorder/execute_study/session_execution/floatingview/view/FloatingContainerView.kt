/*
 * A relative layout that notices back key releases and notifies an optional listener before normal
 * key dispatch continues.
 */
package com.drarano.recorder.execute_study.session_execution.floatingview.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.RelativeLayout
import com.drarano.recorder.logging.Logger

class FloatingContainerView : RelativeLayout {

    var backBtnListener: BackButtonListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    /**
     * The listener runs only when the back key is released, so it fires once per press. The event
     * still goes to the superclass and its result is returned, so the listener never consumes it.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_UP
            && event.keyCode == KeyEvent.KEYCODE_BACK && backBtnListener != null
        ) {
            Logger.log("Back button dispatched")
            backBtnListener?.onBackPressed()
        }
        return super.dispatchKeyEvent(event)
    }

    interface BackButtonListener {
        fun onBackPressed()
    }
}

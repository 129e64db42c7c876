/*
 * Layout that reports a released back key to an optional listener, then hands every key event to
 * normal dispatch unchanged.
 */
package com.drarano.recorder.execute_study.floatingView.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.RelativeLayout

class FloatingContainerView : RelativeLayout {
  interface BackButtonListener {
    fun onBackPressed()
  }

  var backBtnListener: BackButtonListener? = null

  constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

  constructor(context: Context) : this(context, null)

  override fun dispatchKeyEvent(event: KeyEvent): Boolean {
    // Only ACTION_UP triggers it, so one press calls the listener once; with no listener set,
    // nothing happens.
    if (event.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_BACK) backBtnListener?.onBackPressed()

    return super.dispatchKeyEvent(event)
  }
}

/*
 * Abstract RelativeLayout base that only forwards the code and XML-inflation constructors, adding
 * no behaviour.
 */
package com.drarano.recorder.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class BaseRelativeLayout extends RelativeLayout {

  public BaseRelativeLayout(final Context context) {
    super(context);
  }

  public BaseRelativeLayout(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }
}

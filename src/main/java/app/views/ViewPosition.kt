package app.views

import android.graphics.Point
import android.view.View
import android.view.WindowManager

/** Where an overlay-window view sits on screen (its window layout x and y). */
val View.position: Point
    get() = (layoutParams as WindowManager.LayoutParams).let { Point(it.x, it.y) }

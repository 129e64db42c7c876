package utils

import android.content.res.Configuration
import android.view.View

/** True when the view's measured width fits within its parent's width (or the screen's). */
fun fitsHorizontally(view: View): Boolean {
    val available = (view.parent as? View)?.width?.takeIf { it > 0 } ?: view.resources.displayMetrics.widthPixels
    return view.measuredWidth <= available
}

fun isLandscape(view: View): Boolean =
    view.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

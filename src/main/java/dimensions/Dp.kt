package dimensions

import android.content.res.Resources

/** This many dp in pixels, with the display density of the device. */
val Int.dp: Int
    get() = Math.round(this * Resources.getSystem().displayMetrics.density)

val Float.dp: Int
    get() = Math.round(this * Resources.getSystem().displayMetrics.density)

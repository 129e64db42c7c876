package utils

import android.view.ViewGroup

/** Margin helpers for layout params. */
object LayoutMarginHelper {
    fun setAllMargins(params: ViewGroup.MarginLayoutParams, margin: Int) {
        params.setMargins(margin, margin, margin, margin)
    }
}

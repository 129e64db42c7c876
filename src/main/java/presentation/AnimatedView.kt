package presentation

import android.view.View
import android.widget.RelativeLayout

/**
 * An accessory shown next to the content container, animated in and out by the transitions.
 */
interface AnimatedView {
    val view: View

    fun show(animationTime: Long, onFinish: () -> Unit)

    fun hide(animationTime: Long, onFinish: () -> Unit)

    fun createLayoutParams(referenceViewId: Int): RelativeLayout.LayoutParams

    /** Called before the layout params are rebuilt, e.g. on rotation. */
    fun dismiss() {
        updateHorizontalMode()
    }

    fun updateHorizontalMode() {
    }
}

package presentation

import android.view.View

/**
 * Content shown in ZalviriaActivity's container.
 */
interface TemplateHost {
    val view: View

    /** Called when the activity's layout changes, e.g. on rotation. */
    fun updateLayout() {
    }
}

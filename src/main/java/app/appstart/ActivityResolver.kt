package app.appstart

import android.app.Activity
import android.content.ContextWrapper
import android.view.View

/**
 * Finds the activity that hosts a view.
 */
class ActivityResolver {

    /** Unwraps the view's context until an Activity is found; null when there is none. */
    fun resolve(view: View): Activity? {
        var context = view.context
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }
}

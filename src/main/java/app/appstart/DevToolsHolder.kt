package app.appstart

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Holds the activity on screen for the developer tools. Attaching the same activity again changes
 * nothing; a finished activity is not kept alive.
 */
object DevToolsHolder {
    private var current: WeakReference<Activity>? = null

    fun attach(activity: Activity) {
        if (current?.get() !== activity) current = WeakReference(activity)
    }
}

/*
 * Passes each activity's window to the gestures tracker while the activity is in the foreground. b
 * is called on resume and a on pause, each after the superclass hook, so every resume is paired
 * with a call to a when the activity pauses. Equality and the hash code depend only on the wrapped
 * tracker.
 */
package rum.tracking

import android.app.Activity
import com.datadog.android.rum.internal.instrumentation.gestures.GesturesTracker
import common.callback.c_2
import callbacks.b_2

internal class UserActionTrackingStrategyLegacy(private val gesturesTracker: GesturesTracker) : b_2(),
    c_2 {

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        // Runs on every resume, so an activity that pauses and resumes repeatedly gets b and a
        // alternately for the same window.
        gesturesTracker.b(activity.window, activity)
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        gesturesTracker.a(activity.window, activity)
    }

    // region Any

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UserActionTrackingStrategyLegacy

        if (gesturesTracker != other.gesturesTracker) return false

        return true
    }

    override fun hashCode(): Int {
        // Follows equals, where only the tracker counts.
        return gesturesTracker.hashCode()
    }

    override fun toString(): String {
        return "UserActionTrackingStrategyLegacy($gesturesTracker)"
    }

    // endregion
}

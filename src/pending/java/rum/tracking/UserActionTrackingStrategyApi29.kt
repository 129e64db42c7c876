/*
 * Passes each activity's window and the activity itself to the gestures tracker's b from the
 * pre-create lifecycle hook that API 29 added, so the call comes before the activity's own
 * onCreate. Two strategies compare equal, and hash alike, when they wrap the same tracker.
 */
package rum.tracking

import android.app.Activity
import android.os.Bundle
import com.datadog.android.rum.internal.instrumentation.gestures.GesturesTracker
import common.callback.c_2
import callbacks.b_2

internal class UserActionTrackingStrategyApi29(private val gesturesTracker: GesturesTracker) :
    b_2(),
    c_2 {

    // region LifecycleCallback

    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        gesturesTracker.b(activity.window, activity)
        super.onActivityPreCreated(activity, savedInstanceState)
    }

    // endregion

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UserActionTrackingStrategyApi29

        if (gesturesTracker != other.gesturesTracker) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses only the tracker, matching equals, so equal strategies share a hash code.
        return gesturesTracker.hashCode()
    }

    override fun toString(): String {
        return "UserActionTrackingStrategyApi29($gesturesTracker)"
    }
}

package app.albenia

import android.app.Activity
import android.content.Intent

/**
 * What the activity showing the SDK-less flow's views tells its presenter.
 */
interface ActivityCallbacks {
    /** The activity has come to the front; changingConfig is true when it was recreated for a configuration change. */
    fun onActivityState(activity: Activity, changingConfig: Boolean)

    /** The activity has gone out of sight. */
    fun onActivity(activity: Activity)

    /** The result of the screen-capture consent the activity asked for. */
    fun onIntent(intent: Intent)
}

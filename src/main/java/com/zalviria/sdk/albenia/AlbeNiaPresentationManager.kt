package com.zalviria.sdk.albenia

import android.app.Activity
import android.content.Context
import android.content.Intent
import callback.BubbleController

/**
 * Presentation of the SDK-less ("app test") flow: the activity it shows on, if any, and the
 * reminder bubble shown over the tested app while there is none.
 */
class AlbeNiaPresentationManager {

    var activity: Activity? = null
    var bubbleController: BubbleController? = null

    fun hasActivity(): Boolean = activity != null

    /** Brings the host app back to the front. */
    class Launcher {
        fun launchApp(context: Context) {
            context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
                context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }

    companion object {
        val launcher = Launcher()
    }
}

package timeline

import android.app.Activity
import logging.Logger

/**
 * Writes the study's activity timeline (paused, resumed) to the SDK log.
 */
class TimelineLogger {

    lateinit var log: Logger

    fun onPaused(activity: Activity) {
        log.verbose("UZTimeline", "L00E030", "Paused: ${activity.localClassName}")
    }

    fun onResumed(activity: Activity) {
        log.verbose("UZTimeline", "L00E031", "Resumed: ${activity.localClassName}")
    }
}

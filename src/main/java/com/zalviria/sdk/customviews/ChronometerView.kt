/*
 * Chronometer that restarts from the current time and reports when elapsed time passes a limit.
 */
package com.zalviria.sdk.customviews

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.widget.Chronometer

internal class ChronometerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    Chronometer(context, attrs, defStyleAttr)  {

    fun startWithLimit(maxMilliseconds: Long, onReachedMaxTime: () -> Unit) {
        base = SystemClock.elapsedRealtime()
        onChronometerTickListener = OnChronometerTickListener {
            // The check runs on every tick, so onReachedMaxTime fires on each tick once elapsed
            // time is strictly over the limit, until the chronometer is stopped.
            if (SystemClock.elapsedRealtime() - it.base > maxMilliseconds) {
                onReachedMaxTime()
            }
        }
        start()
    }
}

/*
 * Streams microphone loudness to a listener. start creates an AudioRecorder that writes into the
 * app's files directory, then schedules a timer task that reads its amplitude every 100 ms. stop
 * cancels the timer and releases the recorder. The timer thread and stop both synchronize on the
 * monitor instance, so a listener call never overlaps the teardown.
 */
package recorder.audio

import android.app.Application
import com.drarano.recorder.RecorderApplication
import java.util.Timer
import java.util.TimerTask

class AudioLevelMonitor(private val application: Application) {

    private var recorder : AudioRecorder? = null
    private var listener : LevelListener? = null
    private var pollTimer : Timer? = null
    private var pollTask : TimerTask? = null

    fun start(listener : LevelListener?) {
        this.listener = listener
        this.recorder = AudioRecorder(application)
        this.recorder?.startRecording(RecorderApplication.instance().filesDir.absolutePath)

        this.pollTimer = Timer()
        this.pollTask = object : TimerTask() {

            override fun run() {
                synchronized(this@AudioLevelMonitor) {
                    this@AudioLevelMonitor.listener?.onLevelChanged(this@AudioLevelMonitor.recorder?.getAmplitude() ?: 0.0)
                }
            }
        }
        // There is no initial delay and the period is a fixed rate of 100 ms, so there are roughly
        // ten readings per second.
        pollTimer?.scheduleAtFixedRate(pollTask, 0, 100 )
    }

    @Synchronized
    fun stop() {
        // Cancelling stops future runs only. A run already in progress either finishes before
        // the recorder is released or waits and then finds it null, which yields 0.0.
        pollTimer?.cancel()
        recorder?.stopRecording()

        this.listener = null
        this.recorder = null
        this.pollTimer = null
    }

    interface LevelListener {
        fun onLevelChanged(level : Double)
    }
}

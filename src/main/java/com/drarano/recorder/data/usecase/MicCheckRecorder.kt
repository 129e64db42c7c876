/*
 * Runs a microphone check on top of the screen recorder use case. Each subscription to the level
 * observable installs a fresh callback on the recorder, replacing any earlier one, and pushes
 * audio levels to that subscriber. startListening and stopListening switch the monitoring that
 * produces those levels on and off. The class also exposes the projection intent, the audio
 * permission check and the start of a recording into the active session's file path and name.
 */
package com.drarano.recorder.data.usecase

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import audio.RecordingCallback
import com.drarano.recorder.logging.Logger
import app.tester.TestSession
import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import com.drarano.recorder.screenrecorder.ScreenRecorderUseCase
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class MicCheckRecorder(
        private val context: Context,
        private val utAnalytics: SumoLogicEventLogger,
        private val screenRecorderUseCase: ScreenRecorderUseCase,
        private val activeSessionRepository: TestSession
) {

    fun createMicLevelObservable(): Observable<Int> {
        // Tracked once per call to this method, not once per subscription.
        utAnalytics.trackSimpleEvent("Mic Check View")
        return Observable.create<Int> { subscriber -> registerMicListener(subscriber) }
    }

    private fun registerMicListener(subscriber: ObservableEmitter<Int>) {
        val listener = MicLevelListener(subscriber)
        screenRecorderUseCase.setCallback(listener)
        // The recorder keeps its callback until another is set, so a disposed subscriber is let go.
        subscriber.setCancellable { listener.release() }
    }

    val projectionIntent : Intent
        get() = screenRecorderUseCase.getProjectionIntent()!!

    fun hasRecordAudioPermission(): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
    }

    fun startRecording(projectionResult: Intent) {
        screenRecorderUseCase.initRecording(projectionResult, activeSessionRepository.filesDirPath,
                activeSessionRepository.captureName)
    }

    fun startListening() {
        Logger.info("RecorderManager start listening")
        screenRecorderUseCase.startAudioMonitoring()
    }

    fun stopListening() {
        Logger.info("RecorderManager stop listening")
        screenRecorderUseCase.stopAudioMonitoring()
    }

    /**
     * Forwards levels only; errors and stops are ignored, so the observable never completes or
     * errors from the recorder side.
     */
    class MicLevelListener constructor(private var emitter: ObservableEmitter<Int>?): RecordingCallback {

        fun release() {
            emitter = null
        }

        override fun onLevelChanged(level: Float) {
            // Truncated toward zero, e.g. 57.8 becomes 57.
            emitter?.onNext(level.toInt())
        }

        override fun onError(message: String) {
            //do nothing
        }

        override fun onRecordingStopped() {
            //do nothing
        }
    }
}

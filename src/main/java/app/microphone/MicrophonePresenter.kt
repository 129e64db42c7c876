/*
 * Drives the microphone check. On attach it checks audio permission and asks the view to request
 * it when it is missing; otherwise it asks for screen capture. Once capture is granted, it starts
 * recording and subscribes to mic levels on the io scheduler, sending each level to the view on
 * the main thread. Subscriptions go into disposables, and disposing the level stream stops
 * listening.
 */
package app.microphone

import android.content.Intent
import app.ui.base.BasePresenter
import com.drarano.recorder.data.usecase.MicCheckRecorder
import com.drarano.recorder.data.usecase.TestSessionUseCase
import com.drarano.recorder.data.usecase.ViewAnalyticsUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlin.math.ln
import com.drarano.recorder.logging.Logger

class MicrophonePresenter(
    private val sessionUseCase: TestSessionUseCase,
    private val microphoneUseCase: MicCheckRecorder,
    private val analyticsUseCase: ViewAnalyticsUseCase
) : BasePresenter<ActivityHost>() {

    override fun attachView(view: ActivityHost) {
        super.attachView(view)
        checkOnStart()
    }

    private fun checkOnStart() {
        checkMicrophonePermission()
    }

    /**
     * When permission is still missing after a denial, onPermissionResult comes back here and the
     * view requests permission again.
     */
    private fun checkMicrophonePermission() {
        if (!microphoneUseCase.hasRecordAudioPermission()) {
            view?.onStop()
        } else {
            requestScreenCapture()
        }
    }

    private fun requestScreenCapture() {
        val projectionIntent = microphoneUseCase.projectionIntent
        view?.onNewIntent(projectionIntent)
    }

    private fun completeMicrophoneCheck() {
        analyticsUseCase.logMicCheckPassed()
        view?.onBackPressed()
        view?.onPause()
        microphoneUseCase.stopListening()
    }

    fun onPermissionResult(granted: Boolean) {
        if (granted) requestScreenCapture() else checkMicrophonePermission()
    }

    fun onExitRequested() {
        view?.onCreate()
    }

    fun releaseMicrophone() {
        microphoneUseCase.stopListening()
    }

    fun onContinueClicked() {
        view?.openSession()
    }

    /**
     * Both completion and error call onResume, so the screen finishes even when cancelling the
     * session fails.
     */
    fun submitIssue(reason: String) {
        disposables.add(
            sessionUseCase
                .cancelActiveSession(reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onComplete = { view?.onResume() },
                    onError = { view?.onResume() }
                )
        )
    }

    fun onProjectionGranted(intent: Intent) {
        microphoneUseCase.startRecording(intent)
        observeAudioLevel()
    }

    /**
     * Listening starts only when the subscription is made and stops when it is disposed, which
     * ties the microphone to the subscription's lifetime.
     */
    private fun observeAudioLevel() {
        disposables.add(
            microphoneUseCase.createMicLevelObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { microphoneUseCase.startListening() }
                .doOnDispose { microphoneUseCase.stopListening() }
                .subscribe(
                    { maxAmplitude ->
                        val db = ln(maxAmplitude.toDouble())

                        // The bar shows a tenth of the amplitude, so an amplitude of 2000 gives
                        // 200. A zero amplitude gives a log of negative infinity, so silence never
                        // passes the check.
                        view?.setProgress((maxAmplitude * 0.1).toInt())

                        // A natural log of the level above 7.5 counts as sound picked up by the microphone
                        if (db > 7.5) {
                            // The cutoff is an amplitude near 1808: 2000 gives a log of about 7.60
                            // and passes, while 1000 gives about 6.91 and keeps the check waiting.
                            completeMicrophoneCheck()
                        }
                    },
                    { Logger.d(it) }
                )
        )
    }
}

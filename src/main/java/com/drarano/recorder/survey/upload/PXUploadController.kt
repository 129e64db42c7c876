/*
 * Wraps the shared upload controller for PX sessions and decides when the result or failure panel
 * may be shown. Each service intent it sends starts a two-second hold (`scheduleRetry`) that
 * clears `finished` and then sets it again. While the hold runs, the panel overrides do nothing.
 * When the hold ends, the current status is dispatched again. A failed upload is restarted up to
 * `retriesLeft` times before the failure panel can appear at all.
 */
package com.drarano.recorder.survey.upload

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import com.drarano.recorder.data.DataService
import com.drarano.recorder.data.EncryptedPreferencesWrapper
import com.drarano.recorder.data.usecase.TesterSessionUseCase
import app.appstart.ApplicationInformation
import app.appstart.UTPreferences
import com.drarano.recorder.logging.Logger
import app.upload2.UploadController
import app.upload2.UploadStatus

class PXUploadController(
    dataFactory: DataService,
    analytics: SumoLogicEventLogger,
    applicationInformation: ApplicationInformation,
    appContext: Context, mUploadManager: PXUploadManager,
    applicationContext: Context,
    utPreferences: UTPreferences,
    testerUseCase: TesterSessionUseCase,
    preferencesWrapper: EncryptedPreferencesWrapper
) : UploadController(
    dataFactory, analytics, applicationInformation, appContext, mUploadManager, applicationContext,
    utPreferences, testerUseCase, preferencesWrapper
) {
    /**
     * Gate read by both panel overrides; it is false only from a `scheduleRetry` call until its
     * delayed callback runs.
     */
    private var finished: Boolean = false
    /**
     * Automatic restarts still allowed; only `resetRetries` restores it to 3.
     */
    private var retriesLeft: Int = 3
    private val retryDelayMs = 2000L

    // Result and failure panels are held back until the delay has elapsed.
    private fun scheduleRetry() {
        finished = false
        // The callback reads `status` when it fires, not when it is posted, so it acts on whatever
        // state the upload reached during the delay.
        Handler(Looper.getMainLooper()).postDelayed({
            finished = true
            when (status) {
                UploadStatus.COMPLETE -> showResultPanel()
                UploadStatus.FAILED -> showFailurePanel(true)
                else -> {}
            }
        }, retryDelayMs)
    }

    override fun sendServiceIntent(action: String, progress: Int, mStatusMessage: String) {
        val intent = Intent(appContext, PXUploadService::class.java)
        intent.action = action
        intent.putExtra("UPLOAD_SERVICE_PROGRESS", progress)
        intent.putExtra("UPLOAD_STATUS_MESSAGE", mStatusMessage)
        try {
            // A failure to start the service is only logged at debug level, and the panel hold
            // below still begins.
            appContext.startService(intent)
        } catch (e: Exception) {
            Logger.debug(e)
        }
        // Every service update restarts the hold, so a panel can appear only after two seconds
        // pass with no further update.
        scheduleRetry()
    }

    override fun start() {
        Logger.info("Started UploadController, current status : $status")
        when (status) {
            UploadStatus.COMPLETE -> showResultPanel()
            UploadStatus.FAILED -> showFailurePanel(true)
            UploadStatus.READY -> {
                // A ready status with no upload info shows the in-progress view and starts
                // nothing.
                if (upload == null) {
                    Logger.warn("Upload info was empty. Exiting uploader.")
                    view?.showInProgress()
                } else {
                    startUpload()
                }
            }
            UploadStatus.USER_CANCELED -> view?.showInProgress()
            else -> {}
        }
    }

    override fun startUpload() {
        // The view is refreshed before the base class begins the upload.
        refreshView()
        super.startUpload()
    }

    override fun onStarted() {
        if (upload is PXUpload) {
            val pxUpload = upload as PXUpload
            // The session end time is stamped before analytics, so the reported `durationSeconds`
            // includes it.
            pxUpload.activeSessionRepository.endTime = System.currentTimeMillis()
            // A missing session sends empty strings for uuid and participant id.
            val uuid = pxUpload.activeSessionRepository.pxSession?.uuid.orEmpty()
            val participantId = pxUpload.activeSessionRepository.pxSession?.participantId.orEmpty()
            analytics.forwardToAnalytics(
                "finish_test",
                uuid,
                participantId,
                pxUpload.activeSessionRepository.durationSeconds.toString()
            )
        }
        super.onStarted()
    }

    fun startUploadManager() {
        (mUploadManager as PXUploadManager).start()
    }

    fun destroyUploadManager() {
        (mUploadManager as PXUploadManager).destroy()
    }

    fun resumeUploadManager() {
        (mUploadManager as PXUploadManager).resume()
    }

    fun resetRetries() {
        retriesLeft = 3
    }

    override fun showResultPanel() {
        if (finished) super.showResultPanel()
    }

    override fun showFailurePanel(force: Boolean) {
        // With the default of 3, the first three failures each restart the upload. The fourth
        // opens the panel, but only if the hold has ended.
        if (retriesLeft > 0) {
            startUpload()
            retriesLeft--
        } else {
            if (finished) {
                super.showFailurePanel(true)
            }
        }
    }
}

/*
 * Drives the PX survey upload screen through callbacks from its base upload activity, each of
 * which swaps the Compose content to the in-progress, complete or error-with-retry screen. The
 * injected PXUploadController becomes the upload presenter during injection. Its upload manager is
 * started in onCreate, resumed in onResume and destroyed in onDestroy. loadUploadInfo reads the PX
 * upload, keeps its session UUID for the error screen and starts the upload; a failed read goes
 * straight to the error screen.
 */
package com.drarano.recorder.survey.upload

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import com.drarano.recorder.common.utils.extensions.getViewModel
import com.drarano.recorder.data.DataCallback
import com.drarano.recorder.px.upload.viewmodels.SurveyUploadViewModel
import com.drarano.recorder.upload.ActivityUpload
import dagger.hilt.android.AndroidEntryPoint
import errors.ErrorType
import javax.inject.Inject

@AndroidEntryPoint
class PXActivityUpload : Hilt_PXActivityUpload() {

    @Inject
    lateinit var mPXUploadPresenter: PXUploadController

    /**
     * Null until a read succeeds with a session present; the error screen gets whatever value is
     * held then, so after a failed read it gets null.
     */
    var sessionId: String? = null

    override fun setControlsState(privatePanel: Boolean, devOptionsEnabled: Boolean) {
        // Both flags are ignored; every call shows the upload-complete content.
        setContent(content = PXActivityUploadComposables.surveyUploadContent)
    }

    override fun showPreparing() {
        // Intentionally empty.
    }

    override fun showMessage(referenceId: String?, captureId: String?) {
        // Intentionally empty.
    }

    override fun loadUploadInfo() {
        dataFactory.readPxUpload(object : DataCallback<Any?> {
            override fun onSuccess(data: Any?) {
                // Throws ClassCastException if readPxUpload returns anything other than a PXUpload;
                // this screen handles only PX uploads.
                val pxUpload = data as PXUpload
                sessionId = pxUpload.activeSessionRepository.pxSession?.uuid
                startUpload(pxUpload)
            }

            override fun onFailure(error: ErrorType, response: String) {
                setCancelEnabled(true)
            }
        })
    }

    override fun injectDependencies() {
        super.injectDependencies()
        // Points the base class's presenter field at the PX controller, then resets that
        // controller's retries for this screen instance.
        mUploadPresenter = mPXUploadPresenter
        mPXUploadPresenter.resetRetries()
    }

    override fun showProgress(progress: Float, updateTime: String, updateProgress: String) {
        // The progress figures are not used; each call sets the same in-progress content.
        setContent(content = PXActivityUploadComposables.uploadScreenContent)
    }

    override fun setCancelEnabled(allowRetry: Boolean) {
        // allowRetry is ignored: the retry action always restarts the upload.
        setContent {
            val viewModel = getViewModel<SurveyUploadViewModel>()
            UploadErrorScreen(viewModel, sessionId) { mPXUploadPresenter.onRestart() }
        }
    }

    override fun showStatusMessage(message: String, textColor: Int) {
        // Status messages are not shown on this screen.
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so it is already set when the base onCreate runs; it
        // consumes every back press without acting.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back is never allowed on px
            }
        }
        super.onCreate(savedInstanceState)
        mPXUploadPresenter.startUploadManager()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPXUploadPresenter.destroyUploadManager()
    }

    override fun onResume() {
        super.onResume()
        mPXUploadPresenter.resumeUploadManager()
    }
}

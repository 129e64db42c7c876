/*
 * Runs one upload screen on Android and acts as the view for an injected UploadController through
 * UploadViewActions. onCreate routes back presses to the controller, injects dependencies and
 * creates a partial wake lock. It then gets the upload info from the intent or from DataService
 * and attaches itself, the retry flag and the wake lock to the controller. The controller then
 * calls the view methods, which swap layouts, show dialogs, toasts, progress and status text, and
 * send dialog taps back to it. onResume calls start and onDestroy detaches the view.
 */
package com.drarano.recorder.upload

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import app.appstart.DialogUtils
import app.graphql.LayoutIds
import app.graphql.StringIds
import app.graphql.ViewIds
import app.upload2.UploadController
import app.upload2.UploadResultKind
import app.upload2.UploadViewActions
import com.drarano.recorder.common.arch.BaseViewBindingActivity
import com.drarano.recorder.common.utils.extensions.fromHtml
import com.drarano.recorder.common.utils.extensions.gone
import com.drarano.recorder.data.DataCallback
import com.drarano.recorder.data.DataService
import com.drarano.recorder.data.models.api.UTUpload
import com.drarano.recorder.databinding.ActivityUploadingBinding
import com.drarano.recorder.startup.splash.SplashActivity
import com.drarano.ui_toolkit.ColorRes
import com.drarano.ui_toolkit.UTButton
import errors.ErrorType
import javax.inject.Inject
import kotlin.math.floor

/**
 * Subclasses can replace how upload info is loaded, how status text is drawn and how injection
 * happens through the open protected methods.
 */
open class ActivityUpload : BaseViewBindingActivity<ActivityUploadingBinding>(ActivityUploadingBinding::inflate),
    UploadViewActions {
    companion object {
        private const val EXTRA_RETRY_KEY = "com.drarano.recorder.extra.EXTRA_IS_RETRY"
        private const val UPLOAD_INFO_KEY = "ActivityUploadNew_upload_info"
    }

    @Inject
    lateinit var mUploadPresenter: UploadController

    @Inject
    lateinit var dataFactory: DataService

    private lateinit var wakeLock: PowerManager.WakeLock

    /**
     * The callback is enabled from construction, so the default back action never runs and every
     * back press goes to the controller instead. It is registered before injection, but in the
     * same onCreate call.
     */
    var backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            mUploadPresenter.onBackPressed()
        }
    }

    //region View Actions
    override fun showPreparing() {
        val uploadingLabel = resources.getString(StringIds.upload_title)
        val uploadTextView = findViewById<TextView>(ViewIds.upload_title)
        uploadTextView.text = uploadingLabel
    }

    /**
     * Closes the screen instead of showing progress on it; stopPresenterAndFinish and
     * setCancelEnabled(false) also end here.
     */
    override fun showInProgress() {
        finish()
    }

    /**
     * Both branches call setContentView, which throws away the current view tree, so views looked
     * up from the earlier layout no longer exist.
     */
    override fun setControlsState(isPrivate: Boolean, isRetryVisible: Boolean) {
        if (isPrivate) {
            showPrivateLayout(isRetryVisible)
        } else {
            showPublicLayout(isRetryVisible)
        }
    }

    /**
     * The retry flag controls the developer-options block, not a retry button.
     */
    override fun setRetryVisible(isRetryVisible: Boolean) {
        setDevOptionsVisible(isRetryVisible)
    }


    override fun showMessage(referenceId: String?, captureId: String?) {
        val referenceIdString = String.format(getString(StringIds.reference_id_format, referenceId))
        // The capture id is appended in parentheses; a null captureId shows as the text null.
        findViewById<TextView>(ViewIds.reference_id).text = "$referenceIdString ($captureId)"
    }

    override fun showResult(uploadStatusMessage: String, uploadPriority: UploadResultKind) {
        val color = ColorRes.text_default
        // Only ERROR gets the error colour; every other result kind uses the default text colour.
        showStatusMessage(uploadStatusMessage, if (uploadPriority == UploadResultKind.ERROR) ColorRes.text_error else color)
    }

    override fun showComplete() {
        DialogUtils.showDialog(
            getString(StringIds.complete_dialog_title),
            getString(StringIds.complete_dialog_message),
            getString(StringIds.dialog_confirm),
            {
                // The confirm button asks the controller to retry even though this is the
                // completion dialog; the other button aborts.
                mUploadPresenter.onRetry()
            },
            getString(StringIds.complete_dialog_abort),
            {
                mUploadPresenter.onAbortTapped()
            },
            this@ActivityUpload
        )
    }

    override fun showFailed() {
        Toast.makeText(
            this@ActivityUpload,
            getString(StringIds.upload_failed),
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Only the confirm button calls the controller; the dismiss button passes no action.
     */
    override fun showCanceled() {
        DialogUtils.showDialog(
            getString(StringIds.cancel_dialog_title),
            getString(StringIds.cancel_dialog_message),
            getString(StringIds.cancel_dialog_confirm),
            { mUploadPresenter.onAbortTapped() },
            getString(StringIds.cancel_dialog_dismiss),
            null,
            this@ActivityUpload
        )
    }

    override fun showProgress(progress: Float, updateTime: String, updateProgress: String) {
        // The update is posted to the main looper so the controller can report progress from any
        // thread. The lookups are null-safe because the current layout may lack these views.
        Handler(Looper.getMainLooper()).post {
            // floor truncates toward the lower whole percent, so 42.7 becomes 42.
            val progressValue = floor(progress.toDouble()).toInt()
            findViewById<ProgressBar>(ViewIds.upload_progress_bar)?.progress = progressValue
            findViewById<TextView>(ViewIds.upload_time)?.text = updateTime
            findViewById<TextView>(ViewIds.upload_progress)?.text = updateProgress
        }
    }

    override fun setCancelEnabled(isCancelEnabled: Boolean) {
        // Also posted to the main thread. true shows the retry dialog; false finishes the screen.
        Handler(Looper.getMainLooper()).post {
            if (isCancelEnabled) {
                showRetryDialog()
            } else {
                showInProgress()
            }
        }
    }
    //endregion

    //region Private Methods
    private fun stopPresenterAndFinish() {
        // The controller is told to exit before the activity finishes, so it stops while the view
        // still exists.
        mUploadPresenter.exitUploader()

        showInProgress()
    }

    private fun showPrivateLayout(isRetryVisible: Boolean) {

        setContentView(LayoutIds.activity_upload_private)

        val description = resources.getString(StringIds.private_upload_description)
        findViewById<TextView>(ViewIds.private_description).text = description
        findViewById<UTButton>(ViewIds.upload_action_button).setOnClickListener {
            val intent = Intent(
                this,
                SplashActivity::class.java
            )
            // REORDER_TO_FRONT brings an existing SplashActivity in the task to the top instead of
            // stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(intent)
            stopPresenterAndFinish()
        }
        setDevOptionsVisible(isRetryVisible)
    }

    private fun showPublicLayout(isRetryVisible: Boolean) {
        setContentView(LayoutIds.activity_upload_public)

        findViewById<UTButton>(ViewIds.upload_action_button)
            .setOnClickListener { stopPresenterAndFinish() }
        setDevOptionsVisible(isRetryVisible)
    }

    private fun setDevOptionsVisible(visible: Boolean) {
        // This is looked up as nullable, so a layout without the instruction view is skipped
        // without an error.
        val privacyDisposeInstruction: TextView? =
            findViewById(ViewIds.dev_options_instruction)
        // The visible branch shows the container and fills the instruction text; the else branch
        // hides both.
        if (visible) {
            findViewById<View>(ViewIds.dev_options_container)?.visibility = View.VISIBLE
            privacyDisposeInstruction?.let {
                it.visibility = View.VISIBLE
                val path: String = getString(StringIds.dev_options_instruction)
                // The instruction string is parsed as HTML, and tapping it opens the system
                // developer settings.
                it.text = path.fromHtml()
                it.setOnClickListener { openDevelopmentSettings() }
            }
        } else {
            findViewById<View>(ViewIds.dev_options_container)?.gone()
            privacyDisposeInstruction?.gone()
        }
    }

    private fun openDevelopmentSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)
        // NEW_TASK starts the settings screen in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    protected open fun showStatusMessage(message: String, targetColor: Int) {
        findViewById<TextView>(ViewIds.upload_status).also {
            // targetColor is a colour resource id, resolved here, not a packed colour value.
            it.setTextColor(resources.getColor(targetColor))
            it.text = message
        }
    }

    private fun showRetryDialog() {
        // Confirm restarts the upload through onRestart; the other button aborts it.
        DialogUtils.showDialog(
            getString(StringIds.retry_dialog_title),
            getString(StringIds.retry_dialog_message),
            getString(StringIds.dialog_confirm),
            { mUploadPresenter.onRestart() },
            getString(StringIds.retry_dialog_abort),
            { mUploadPresenter.onAbortTapped() },
            this@ActivityUpload
        )
    }
    //endregion

    //region Lifecycle
    override fun onResume() {
        super.onResume()

        // This runs on every resume, not only the first one, so the controller's start logic
        // repeats each time the screen comes back.
        mUploadPresenter.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching lets the controller stop calling into a destroyed activity.
        mUploadPresenter.detachView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing this as the lifecycle owner ties the callback's registration to this activity.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        injectDependencies()

        val powerManager =
            getSystemService(Context.POWER_SERVICE) as PowerManager
        // The wake lock is only created here and is not acquired. It must exist before
        // loadUploadInfo, because startUpload passes the lateinit field to the controller.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.drarano:UTUpload")

        loadUploadInfo()
    }

    //endregion

    //region Private

    // we convert it to startUpload method that can take NULL
    protected open fun loadUploadInfo() {
        // With no upload in the intent, the saved upload is read from DataService instead.
        val upload = intent.getSerializableExtra(UPLOAD_INFO_KEY) as UTUpload?
        if (upload == null) {
            dataFactory.readUpload(object : DataCallback<Any?> {
                override fun onSuccess(response: Any?) {
                    // A successful read is cast to UTUpload and attached.
                    startUpload(response as UTUpload)
                }

                override fun onFailure(error: ErrorType, response: String) {
                    // If the read fails, the controller is still attached, with a null upload.
                    startUpload()
                }
            })
        } else {
            startUpload(upload)
        }
    }

    protected fun startUpload(upload: UTUpload? = null) {
        // The retry flag defaults to false and becomes resumeOnStart, so only a retry launch
        // resumes right away.
        val isRetry: Boolean = intent.getBooleanExtra(EXTRA_RETRY_KEY, false)
        mUploadPresenter.attach(uploadInfo = upload, viewActions = this@ActivityUpload, resumeOnStart = isRetry, registrationContext = this@ActivityUpload, wakeLock = wakeLock)
    }

    protected open fun injectDependencies() {
        // component comes from the base activity; this fills the two @Inject fields.
        component.inject(this)
    }
    //endregion
}

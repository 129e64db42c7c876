package app.upload2

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import app.appstart.ApplicationInformation
import app.appstart.UTPreferences
import errors.ErrorType
import app.graphql.StringIds
import com.drarano.recorder.RecorderApplication
import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import com.drarano.recorder.common.utils.NetworkStateListener
import com.drarano.recorder.data.DataCallback
import com.drarano.recorder.data.DataService
import com.drarano.recorder.data.EncryptedPreferencesWrapper
import com.drarano.recorder.data.models.api.UTUpload
import com.drarano.recorder.data.usecase.TesterSessionUseCase
import com.drarano.recorder.upload.UploadService
import java.io.File
import timber.log.Timber

/**
 * Handles interaction between UI view and upload management layer (UploadManager)
 */
open class UploadController(
    private val dataFactory: DataService,
    val analytics:SumoLogicEventLogger,
    private val applicationInformation: ApplicationInformation,
    val appContext: Context,
    val mUploadManager: UploadManager,
    private val applicationContext: Context,
    private val utPreferences: UTPreferences,
    private val testerUseCase: TesterSessionUseCase,
    private val preferencesWrapper: EncryptedPreferencesWrapper

    ) : NetworkStateListener.ConnectivityListener, UploadEventListener {

    protected var view: UploadViewActions? = null
        private set
    protected var upload: UTUpload? = null
        private set
    private lateinit var mWakeLock: PowerManager.WakeLock
    private var networkListener: NetworkStateListener? = null
    private var resumeOnStart: Boolean = false
    private var registrationContext: Context? = null
    private var progress: Float = 0f
    private var timeRemaining: String = ""
    private var bytesTransferred: String = "0/0"

    /** Collects status of current upload operation */
    protected var status: UploadStatus = UploadStatus.READY
        private set
    /** Collects the state of the current upload flow from start to finish */
    private var uploadState = UploadPhase.UNKNOWN

    private fun log(message:String) {
        Timber.i("$TAG : $message")
    }

    //
    // State transition handling
    //

    /** Sets controller and view to reflect complete state of upload */
    private fun onComplete() {
        trackEvent("test_upload_complete")
        trackEvent("test_completed")
        if (upload?.isPracticeTest == true) {
            // Practice-test completion is persisted before status changes.
            preferencesWrapper.setPracticeTestTaken(true)
            trackEvent("Main Panel Practice Test Completed")
        }
        status = UploadStatus.COMPLETE
        releaseWakeLock()
        // Progress 100 fills the service notification for the finished upload.
        sendServiceIntent("UPLOAD_SERVICE_COMPLETE", 100, resolveString(StringIds.uploadCompleteMessage))

        // Posting runs showResultPanel on the main thread whatever thread called onComplete. It
        // runs after the lines below, so it reads upload as it is at that later time.
        Handler(Looper.getMainLooper()).post {
            showResultPanel()
        }

        cleanupFiles()
    }

    /** Sets controller and view into failed state
     * @param access forwarded to [showFailurePanel]
     */
    private fun onFailure(access: Boolean) {
        trackEvent("test_upload_failure")
        Timber.i("Noitfy Failure")
        // With no view attached, the app is brought back to the front so the failure can be seen.
        if (view == null) {
            relaunchApp()
        }
        status = UploadStatus.FAILED
        releaseWakeLock()
        showFailurePanel(access)
    }

    private fun onPaused() {
        trackEvent("test_upload_paused")
        if (view == null) {
            relaunchApp()
        }
        view?.showComplete()
    }

    /** Initiates UI and activity update for service progress upload handling
     * @param progress percent of file transferred
     * @param bytesTransferred amount of raw data transferred
     * @param elapsedTime remaining time
     */
    private fun onProgress(progress: Float, bytesTransferred: String, elapsedTime: String) {
        status = UploadStatus.IN_PROGRESS
        this.progress = progress
        this.timeRemaining = elapsedTime
        this.bytesTransferred = bytesTransferred
        view?.showProgress(progress, elapsedTime, bytesTransferred)
        // Each progress tick sends two PROGRESS intents with the same percent: one from
        // applyUploadState and one from notifyProgress.
        applyUploadState(UploadPhase.IN_PROGRESS)
        // toInt truncates, so 57.9 becomes 57.
        notifyProgress(progress.toInt())
    }

    private fun closeIfPrivatePanel() {
        if (upload?.privatePanel == true) {
            endTesterSession()
        }
    }

    private fun releaseWakeLock() {
        if (::mWakeLock.isInitialized && mWakeLock.isHeld) {
            mWakeLock.release()
        }
    }

    private fun stopAndReset() {
        unregisterNetworkReceiver()
        releaseWakeLock()
        notifyStop()
        status = UploadStatus.READY
    }

    //
    // Service and Notification Handling
    //
    /** Sends the start action to the upload service
     */
    private fun notifyStart() {
        sendServiceIntent("UPLOAD_SERVICE_START",
            0, resolveString(StringIds.uploadStartingMessage))
    }

    /** Send message to stop an active upload */
    private fun notifyStop() {
        sendServiceIntent("UPLOAD_SERVICE_STOP",
            0, resolveString(StringIds.uploadStoppedMessage))
    }

    private fun trackEvent(key: String) {
        // With no upload, null ids are passed to analytics.
        val referenceId = upload?.referenceId
        val sessionId = upload?.sessionId
        val testType = upload?.testType
        analytics.trackSessionEventShort(sessionId, referenceId, testType, key)
    }

    /** Unregister network receiver and handle exception
     * Note : Throws exception if receiver is unregistered twice
     */
    private fun unregisterNetworkReceiver() {
        try {
            // unregisterReceiver throws if the receiver is not currently registered. stopAndReset
            // and detachView can both reach this, so repeat calls end in the catch below.
            registrationContext?.unregisterReceiver(networkListener)
        } catch (ex:RuntimeException) {
            Timber.w("Could not unregister receiver.")
            Timber.w(ex)
        }
    }

    /** Updates service with most recent progress value
     * @param percentComplete
     */
    private fun notifyProgress(percentComplete:Int) {
        sendServiceIntent("UPLOAD_SERVICE_PROGRESS",
            percentComplete, resolveString(StringIds.uploadInProgressMessage))
    }

    /** Update upload view with correct state and assign UI messages to display
     * @param uploadState most recent state of uplod operation/Enum
     */
    private fun applyUploadState(uploadState: UploadPhase?) {
        // A null phase leaves the stored phase and the notification unchanged.
        if (uploadState == null)
            return

        var message = ""
        var resultKind = UploadResultKind.NORMAL
        // The phase is stored so refreshView can replay it when a view is attached again.
        this.uploadState = uploadState
        when(uploadState) {
            UploadPhase.WAITING_FOR_NETWORK -> {
                message = resolveString(StringIds.uploadInterruptedMessage)
                resultKind = UploadResultKind.ERROR
            }
            UploadPhase.ANOMALY -> {
                message = resolveString(StringIds.uploadInterruptedMessage)
                resultKind = UploadResultKind.ERROR
            }
            UploadPhase.FAILED -> {
                message = resolveString(StringIds.uploadFailedMessage)
                resultKind = UploadResultKind.ERROR
            }
            UploadPhase.PAUSED -> {
                message = resolveString(StringIds.uploadStoppedMessage)
                resultKind = UploadResultKind.ERROR
            }
            UploadPhase.IN_PROGRESS -> {
                message = resolveString(StringIds.uploadInProgressMessage)
            }
            UploadPhase.UNKNOWN, UploadPhase.PREPARING -> {
                message = resolveString(StringIds.uploadStartingMessage)
            }
            UploadPhase.COMPLETE -> return
            else -> { }
        }
        // The notification keeps the last stored progress for every phase reaching here, error phases included.
        sendServiceIntent("UPLOAD_SERVICE_PROGRESS", progress.toInt(), message)
        view?.showResult(message, resultKind)
    }

    private fun cancelUpload() {
        status = UploadStatus.USER_CANCELED
        closeIfPrivatePanel()
        // stopAndReset sets status to READY, so the USER_CANCELED set above lasts only until here.
        stopAndReset()
        val sessionId = upload?.sessionId
        if (sessionId != null) {
            // The cancelled session id is saved before the fetch starts, so it is stored even if
            // the fetch fails.
            utPreferences.setLastCancelSessionId(sessionId)
            // Both outcomes of the fetch lead to onFailure(false), so a cancel always ends with
            // status FAILED and the cancel control disabled.
            dataFactory.declineSession(sessionId, object: DataCallback<Any?>{
                override fun onFailure(error: ErrorType, response: String) {
                    this@UploadController.onFailure(false)
                }

                override fun onSuccess(model: Any?) {
                    this@UploadController.onFailure(false)
                }
            })
        }
        trackEvent("test_upload_canceled")
        cleanupFiles()
    }

    private fun relaunchApp() {
        val intent = applicationContext.packageManager.getLaunchIntentForPackage(applicationContext.packageName)
        // This assignment replaces any flags already on the launch intent. The flags added below
        // are kept. NEW_TASK is needed because an application context starts the activity.
        intent?.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent?.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        applicationContext.startActivity(intent)
    }

    private fun refreshDevOptions() {
        view?.setRetryVisible(isDevOptionsEnabled())
    }


    private fun isNetworkConnected() : Boolean {
        return NetworkStateListener.isOnMobileOrWifi(appContext)
    }

    private fun endTesterSession() {
        testerUseCase.clearSession()
    }

    private fun clearUpload() {
        upload = null
    }

    private fun cleanupFiles() {
        // Both file paths come from upload, so nothing is deleted when it is null.
        if (upload == null) return
        val videoFile = File(upload?.screenRecordingVideoFilePath)
        val videoDeleted = videoFile.exists()
        // A file is deleted only if it exists. A failed delete is logged, not thrown.
        if(videoDeleted) {
            if(videoFile.delete()) {
                Timber.i("Video file deleted successfully")
            } else {
                Timber.w("Video file not deleted")
            }
        }
        // For example, filesDir "/x/files" and the name "em.bin" give "/x/files/em.bin".
        val emFileName = RecorderApplication.instance.filesDir.absolutePath + "/" + upload?.enhancedMetricsFileName
        val emFile = File(emFileName)
        if(emFile.exists()) {
            if (emFile.delete()) {
                Timber.i("EM file deleted successfully")
            } else {
                Timber.w("EM file not found to delete")
            }
        }
        dataFactory.deleteUploadInfo()
        if (upload?.privatePanel== true) {
            endTesterSession()
        }
    }

    //
    // Resolves a string resource, falling back to a placeholder
    //
    private fun resolveString(id: Int) : String {
        val resources = applicationContext.resources
        if(resources != null) {
            val string: String? = resources.getString(id)
            if (string != null) {
                return string
            }
        }
        // PLACEHOLDER, this should never occur
        return "<PLACE_HOLDER>"
    }

    /** Checks whether developer options on device are enabled or disabled for collecting metrics
     * @return a boolean value defining the status of developer options
     */
    fun isDevOptionsEnabled(): Boolean {
        // When the setting is absent the default 0 applies, so only an explicit 1 counts as
        // enabled. Every call also sends an analytics event.
        val enabled = Settings.Secure.getInt(appContext.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0)
        Timber.i("DevOptions = %s", if (enabled==1) "enabled" else "disabled")
        if (enabled == 1) {
            trackEvent("Developer options enabled")
            return true
        }
        trackEvent("Developer options disabled")
        return false
    }

    //
    // Upload service controls
    //
    /** Sends an intent to control the upload service
     * @param action Action handled by [UploadService]
     * @param progress Progress metric associated with upload service -> [0-100]
     * @param mStatusMessage Message used to update notification associated with upload service
     */
    protected open fun sendServiceIntent(action: String, progress: Int, mStatusMessage: String) {
        val uploadMonitorIntent = Intent(appContext, UploadService::class.java)
        uploadMonitorIntent.action = action
        // The progress extra uses the same key string as the PROGRESS action. The receiver reads
        // it for every action.
        uploadMonitorIntent.putExtra("UPLOAD_SERVICE_PROGRESS", progress)
        uploadMonitorIntent.putExtra("UPLOAD_STATUS_MESSAGE", mStatusMessage)
        try {
            // startService can throw, for example when the app may not start a background service.
            // The error is logged and the intent is dropped.
            appContext.startService(uploadMonitorIntent)
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    //
    // Public API
    //

    /**
     * Updates upload view
     */
    open fun refreshView() {
        Timber.i("Update upload view")
        // The view is redrawn only when a reference id exists. It then shows the cached values,
        // which start as 0, "" and "0/0" before any progress.
        if (upload != null && upload?.referenceId != null) {
            view?.showMessage(upload?.referenceId, upload?.captureId)

            view?.showProgress(progress, timeRemaining, bytesTransferred)
            applyUploadState(uploadState)
        }
    }

    fun onBackPressed() {
        trackEvent("Back Button Tapped")
        view?.showCanceled()
    }

    fun onRestart() {
        trackEvent("test_upload_restarted")
        this.log("Restart button tapped")
        // onFailure released the wake lock; the restarted upload takes it again.
        mWakeLock.acquire(20*60*1000L /*20 minutes*/)
        mUploadManager.restartUpload()
    }

    fun onRetry() {
        this.log("Retry button tapped")
        // Offline, retry only shows the paused state. Online, the manager resumes the transfer (its cancelUpload).
        if (!isNetworkConnected()) {
            onPaused()
        } else {
            mUploadManager.cancelUpload()
        }
    }

    /**
     * Hands the current upload to the upload manager
     */
    fun submitUpload() {
        // This does nothing until attach has supplied an upload.
        val currentUpload = upload ?: return
        mUploadManager.startUpload(currentUpload, this)
    }

    /**
     * Starts or restores the upload flow according to the current status
     */
    open fun start() {
        Timber.i("Started UploadController, current status : " + status)
        // attach() keeps COMPLETE or FAILED for the upload it already holds and otherwise resets
        // status to READY, so a start() right after attach takes the READY branch in the other cases.
        when(status) {
            UploadStatus.READY -> {
                if (upload == null) {
                    Timber.e("Upload info was empty. Exiting uploader.")
                    view?.showInProgress()
                    // This returns before refreshView and refreshDevOptions, so an empty upload
                    // leaves the view untouched apart from showInProgress.
                    return
                } else {
                    startUpload()
                }
            }
            UploadStatus.COMPLETE -> showResultPanel()
            UploadStatus.FAILED -> showFailurePanel(true)
            UploadStatus.USER_CANCELED -> {
                view?.showInProgress()
            }
            else -> { }
        }
        refreshView()
        refreshDevOptions()
    }

    /**
     * Utility to init the variables, wakelock, and network listener to start the upload.
     */
    open fun startUpload() {
        this.log("StartUpload")
        if (resumeOnStart)
            view?.showPreparing()
        // mWakeLock is lateinit, so attach() must run before this or the access throws. The
        // timeout is 20*60*1000 = 1,200,000 ms, so the lock releases itself after 20 minutes even
        // if nothing releases it.
        mWakeLock.acquire(20*60*1000L /*20 minutes*/)
        networkListener = NetworkStateListener()
        networkListener!!.register(this, RecorderApplication.instance)
        // With no registration context the receiver is not registered here. The later unregister
        // call then throws and is caught in unregisterNetworkReceiver.
        registrationContext?.registerReceiver(networkListener,
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        notifyStart()
    }

    companion object {
        private const val TAG = "UploadController"
    }

    override fun onStarted() {
        onComplete()
        // Posted so it runs after the result panel posted by onComplete.
        Handler(Looper.getMainLooper()).post {
            clearUpload()
        }
    }

    override fun onConnected() {
        view?.showFailed()
    }

    /** App is attempting to upload, perform operations based on current state from [UploadPhase]
     * @param uploadState most recent update from upload operation
     * @param progressPercent progress represented as a percentage 0-100
     * @param bytesTransfered representation of upload progress in bytes complete/total [progressPercent]
     * @param timeRemaining The remaining upload time.
     */
    override fun onProgress(uploadState: UploadPhase, progressPercent: Float, bytesTransfered: String, timeRemaining: String) {
        when (uploadState) {
            UploadPhase.PREPARING -> log("Preparing to upload")
            // Only IN_PROGRESS updates the cached progress, time and bytes. Other phases keep the
            // last values.
            UploadPhase.IN_PROGRESS -> onProgress(progressPercent, bytesTransfered, timeRemaining)
            UploadPhase.COMPLETE -> onComplete()
            UploadPhase.FAILED -> {
                onFailure(true)
            }
            UploadPhase.ANOMALY -> {
                trackEvent("Amazon upload anomaly")
                onFailure(true)
            }
            UploadPhase.WAITING_FOR_NETWORK -> {
                onPaused()
            }
            else -> { }
        }
        // This runs for every phase after the handling above. For COMPLETE, applyUploadState only
        // stores the phase and sends nothing after the COMPLETE intent.
        applyUploadState(uploadState)
    }

    /**
     * Handles upload errors according to their type
     * @param uploadErrorType Represents the type of error that occurred
     */
    override fun onFailed(uploadErrorType: UploadFailureSource) {
        when (uploadErrorType) {
            // File errors disable cancel on the failure panel, server errors enable it, and
            // network errors pause instead of failing.
            UploadFailureSource.FILE -> onFailure(false)
            UploadFailureSource.NETWORK -> onPaused()
            UploadFailureSource.SERVER -> onFailure(true)
            else -> { }
        }
    }

    /** Stops the current upload and sets UI. Triggered by abort button */
    fun onAbortTapped() {
        this.log("Abort button tapped")
        cancelUpload()
    }

    fun detachView() {
        unregisterNetworkReceiver()
        // Upload and the cached progress stay in place, so a later attach and refreshView restore
        // the last state.
        view = null
        registrationContext = null
    }

    /**
     * Call when user wants to exit uploader.
     */
    fun exitUploader() {
        this.log("Exit Uploader action")
        stopAndReset()
    }

    /**
     * Shows the result panel on the view
     */
    open fun showResultPanel() {
        view?.setControlsState(upload?.privatePanel == true, isDevOptionsEnabled())
    }

    /**
     * Shows the failure panel on the view
     */
    open fun showFailurePanel(access: Boolean) {
        view?.setCancelEnabled(access)
    }

    /**
     * Sets the values needed to start the upload.
     */
    fun attach(uploadInfo: UTUpload?, viewActions: UploadViewActions?, resumeOnStart:Boolean, registrationContext:Context?, wakeLock: PowerManager.WakeLock) {
        //set only on the first call
        if (upload==null && uploadInfo!=null) {
            // Only the first non-null upload is kept, together with its resumeOnStart. Later calls
            // replace only the view, context and wake lock.
            upload = uploadInfo
            this.resumeOnStart = resumeOnStart
            status = UploadStatus.READY
        }
        view = viewActions
        this.registrationContext = registrationContext
        this.mWakeLock = wakeLock
        if (status != UploadStatus.COMPLETE && status != UploadStatus.FAILED) {
            status = UploadStatus.READY
        }
    }

}

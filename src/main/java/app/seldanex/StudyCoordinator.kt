/*
 * Runs a study's validation lifecycle. The constructor builds the SDK component and injects the
 * lateinit managers. startStudyByUrl, or startStudy for a queued tag, hands a token to
 * ValidManager and passes itself as the ValidCallback, so results come back through onSuccess or
 * onFailure. On success, the coordinator that CoordinatorFactory picks for the session type
 * becomes currentCoordinator, receives activity lifecycle callbacks and gets its activity and
 * listener; reset undoes this. The urlStarted, studyStarted and validationFailed flags carry state
 * between these calls.
 */
package app.seldanex

import action.ActionFactory
import android.app.Activity
import android.app.Application
import android.os.AsyncTask
import android.util.Pair
import app.injection5.StudyHost
import app.injection7.ZalviriaScreen
import app.injection7.SurveyScreen
import app.injection7.TaskWebFragment
import vb.StudySdk
import app.statemachine.StateMachine
import app.support.AppInfo
import app.support.DialogHelper
import app.support.PrefsHelper
import app.support.StorageHelper
import app.tracking.EventBuilder
import app.ui.intercept.WelcomeInterceptManager
import app.ui2.ResetListener
import app.ui2.TaskView
import app.survey2.SurveySessionManager
import app.zalviria.RecordManager
import context.ContextHolder
import intercept.StudyModel
import intercept.ValidCallback
import intercept.ValidManager
import tracking.Database
import logging.LogLevel
import logging.LogListener
import logging.Logger
import notification.NotificationHelper
import presentation.PresentationManager
import component.SdkBuilder
import component.SdkLessSession
import org.json.JSONObject
import zalviria.ZalviRiaUrls

/**
 * Main coordinator class, which selects the appropriate coordinator for the current study
 */
class StudyCoordinator(
        private val application: Application,
        listener: LogListener?
) : ResetListener,
        ValidCallback {

  /**
   * Set by startStudyByUrl. onSuccess gives it to a TaskWebFragment coordinator, and onFailure
   * shows the failure message as its subtitle.
   */
  var studyListener: TaskView?
  private var currentCoordinator: StudyHost? = null

  lateinit var log: Logger
  lateinit var dataManager: WelcomeInterceptManager
  lateinit var sessionManager: StateMachine
  lateinit var validManager: ValidManager
  lateinit var recordManager: RecordManager
  lateinit var notificationIntentManager: NotificationHelper
  lateinit var eventManager: EventBuilder
  lateinit var actionFactory: ActionFactory
  lateinit var dispatcher: Database
  lateinit var presentationManager: PresentationManager
  lateinit var urlGenerator: ZalviRiaUrls
  lateinit var studyManager: SurveySessionManager
  lateinit var coordinatorFactory: CoordinatorFactory
  /**
   * Fallback activity for a new coordinator in onSuccess, used only when presentationManager has
   * no activity.
   */
  var currentActivity: Activity? = null
  private var welcomeUrl: String? = null
  private var validModel: JSONObject? = null
  private var tag: String? = null
  /**
   * Becomes true in startStudyByUrl, is copied into the coordinator's studyActive in onSuccess,
   * and is cleared by reset.
   */
  private var urlStarted: Boolean
  private var validationFailed: Boolean
  private var studyStarted: Boolean = false
  private var expectingActivity: Boolean
  /**
   * Pending (tag, restart) pairs, taken oldest first by startNextQueued and emptied by reset.
   */
  private val queuedStudies = ArrayList<Pair<String, Boolean>>()

  init {
    studyStarted = false
    urlStarted = false
    validationFailed = false
    expectingActivity = false
    this.studyListener = null

    AppInfo.requireApplicationContext(application)

    sdk = SdkBuilder
            .builder()
            .context(ContextHolder(application))
            .logListener(listener)
            .build()
    // inject fills the lateinit fields. If the build returned null, the log call below would throw
    // UninitializedPropertyAccessException.
    sdk?.inject(this)
    log.verbose("UZCoordinator", "L00E005", "Zalviria SDK initialized")
  }

  /**
   * Marks validation as failed, so isValidationFailed returns true until the next onSuccess.
   */
  override fun reset(force: Boolean) {
    if (expectingActivity) {
      showExitDialog()
    }
    application.unregisterActivityLifecycleCallbacks(currentCoordinator)
    if (currentCoordinator !is TaskWebFragment) {
      // Dropping the shared graph makes instance(), component() and current() return null for
      // every holder.
      sdk = null
    }
    currentCoordinator = null
    studyStarted = false
    validationFailed = true
    urlStarted = false
    queuedStudies.clear()
  }

  /**
   * Also reached from onSuccess for a custom tag. After recording the failure, it starts the next
   * queued study, if there is one.
   */
  override fun onFailure(message: String) {
    log.warn("UZCoordinator", "L00E013", "Validation failed, reason: $message")
    validationFailed = true
    val coordinator = coordinatorFactory.selectCoordinator()
    when (coordinator) {
      is TaskWebFragment -> studyListener?.setSubtitle(message)
      is SurveyScreen -> {}
      is ZalviriaScreen -> {}
    }
    startNextQueued()
  }

  override fun onSuccess(modelValid: StudyModel, err: Boolean) {
    log.verbose("UZCoordinator", "L00E012", "Validation tests passed!")
    validationFailed = false

    // With err true and isInterceptStarted false, a passed validation is turned into a failure.
    // With err false, or when the intercept has already started, it continues.
    if (err && !modelValid.isInterceptStarted) {
      onFailure("TAG is valid, but is a Custom TAG. Please, use ZalviriaSDK.show() method.")
      return
    }

    val coordinator = coordinatorFactory.selectCoordinator()
    when (coordinator) {
      is TaskWebFragment -> {
        coordinator.activityListener = studyListener
      }
      is SurveyScreen -> {}
      is ZalviriaScreen -> {}
    }
    // The previous coordinator is unregistered before it is replaced, so it stops receiving
    // lifecycle callbacks.
    application.unregisterActivityLifecycleCallbacks(currentCoordinator)
    currentCoordinator = coordinator
    currentCoordinator?.setFinishListener(this)
    currentCoordinator?.studyActive = urlStarted
    if (presentationManager.activity != null) {
      currentCoordinator?.currentActivity = presentationManager.activity
    } else {
      currentCoordinator?.currentActivity = currentActivity
    }
    application.registerActivityLifecycleCallbacks(currentCoordinator)
    // The orientation receiver is registered on a background thread, and onSuccess does not wait
    // for it.
    object : AsyncTask<Void, Void, Void?>() {
      override fun doInBackground(vararg voids: Void): Void? {
        log.debug("UZCoordinator", "StartResources InvLinkMode")
        currentCoordinator?.registerOrientationReceiver()
        return null
      }

      override fun onCancelled() {
        log.debug("UZCoordinator", "Cancelled invitation link study")
        super.onCancelled()
      }
    }.execute()
  }

  /**
   * One flag blocks both recording and the session manager's task coordinator, if one exists.
   */
  fun setRecordingEnabled(enabled: Boolean) {
    recordManager.setBlockRecord(enabled)
    studyManager.taskCoordinator?.isBlocked = enabled
  }

  fun clearExpirationData() {
    log.warn("UZCoordinator", "L00E004", "Expiration data cleared")
    PrefsHelper.clearPrefs(application)
  }

  fun stopCurrentStudy() {
    currentCoordinator?.finishStudy(false)
  }

  fun setLogLevel(level: LogLevel) {
    log.setLogLevel(level)
  }

  fun setNotificationIconResId(resId: Int) {
    notificationIntentManager.setIconResId(resId)
  }


  fun isValidationFailed(): Boolean {
    return validationFailed
  }

  private fun showExitDialog() {
    currentCoordinator?.currentActivity?.let {
      DialogHelper.showMessageDialog(
              it,
              null,
              StudySdk.getInstructionMessage(),
              StudySdk.getButtonLabel(),
              ExitCallback())
    }
  }

  /**
   * A null or empty tag returns without changing any state. Otherwise the tag becomes both the
   * base URL and the model's start token before validation begins.
   */
  private fun startStudy(tag: String?, restart: Boolean) {
    if (tag.isNullOrEmpty()) {
      log.debug("UZCoordinator", "Can not initialize study with an empty tag")
      return
    }

    log.info("UZCoordinator", "L00E006", "Start with tag: $tag")
    studyStarted = true
    urlGenerator.setBaseUrl(tag)
    validManager.model.startToken = tag
    validManager.startFromTag(this, restart)
  }

  /**
   * Removing the head means each queued study is tried once; if it fails, onFailure calls this
   * again for the next one.
   */
  private fun startNextQueued() {
    if (queuedStudies.isNotEmpty()) {
      val next = queuedStudies.removeAt(0)
      startStudy(next.first, next.second)
    }
  }

  /**
   * Unlike startStudy, this also sets urlStarted and the data center index, deletes cached JPEGs,
   * and validates from the invitation model and welcome URL.
   */
  fun startStudyByUrl(tag: String, welcomeURL: String, validModel: JSONObject, dataCenterIndex: Int, listener: TaskView?) {
    log.verbose("UZCoordinator", "L00E009", "Study started by url. Tag: $tag")
    studyStarted = true
    urlStarted = true
    this.tag = tag
    this.welcomeUrl = welcomeURL
    this.validModel = validModel
    this.studyListener = listener
    urlGenerator.setDataCenterIndex(dataCenterIndex)
    StorageHelper.deleteCachedJpegs(application)
    validManager.model.startToken = tag
    validManager.startFromInvitation(this, validModel, welcomeURL)
  }

  companion object {
    /**
     * A single graph shared by all instances: each constructor overwrites it, and reset may clear
     * it.
     */
    var sdk: SdkLessSession? = null
      private set

    /** The graph of the last coordinator built, for the objects Android creates. */
    @JvmStatic
    fun instance(): SdkLessSession? = sdk

    /**
     * Returns the same value as instance() and current().
     */
    @JvmStatic
    fun component(): SdkLessSession? = sdk

    /** The graph of the running study, for views it attaches. */
    @JvmStatic
    fun current(): SdkLessSession? = sdk
  }

  /**
   * Confirming the exit dialog runs pending finalizers and then ends the process with status 0.
   */
  class ExitCallback : DialogHelper.DialogCallback() {
    override fun onPositive() {
      System.runFinalization()
      System.exit(0)
    }
  }
}

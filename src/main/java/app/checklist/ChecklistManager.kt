package app.checklist

import android.app.Activity
import android.content.Context
import android.content.Intent
import action.AppEvent
import app.onboarding.CheckOkStep
import app.feedback.TutorialCheckStep
import app.mediacheck.MediaCheck
import app.resources.ResourceManager
import app.screenshare.ScreenShareCheck
import app.statemachine.StateMachine
import app.support.ScreenHelper as DeviceUtils
import app.support.MediaPermissions as PermissionsUtils
import app.support.StudyUtils as PhoneUtils
import app.template.TemplateStyleModel
import checklist.storage.StorageCheck
import com.zalviria.sdk.template.TemplateView
import logging.Logger
import org.json.JSONException
import org.json.JSONObject
import overlaypermission.OverlayPermissionPresenter
import permissions.check.CheckPermissionsPresenter
import survey.appinstall.InstallAppStep
import virtualdisplay.VirtualDisplayHandler

open class ChecklistManager : OnboardingHost {

    companion object {
        private const val TAG = "UZCheckListManager"
        private const val KEY_NAME = "name"
        private const val KEY_LIST = "list"
    }

    private var activity: Activity? = null
    var templateView: TemplateView? = null
        private set
    private lateinit var templateStyleModel: TemplateStyleModel
    private var presentationShown = false

    lateinit var checkPhoneState: PhoneUtils
    lateinit var checkOk: CheckOkStep
    lateinit var checkPermissions: CheckPermissionsPresenter
    lateinit var checkScreenShare: ScreenShareCheck
    lateinit var checkTutorial: TutorialCheckStep
    lateinit var checkMedia: MediaCheck
    lateinit var checkStorage: StorageCheck
    lateinit var checkDrawOverApps: OverlayPermissionPresenter
    lateinit var checkAppInstall: InstallAppStep
    lateinit var deviceUtils: DeviceUtils
    lateinit var log: Logger
    lateinit var permissionsUtils: PermissionsUtils
    private val checkNames = ArrayList<String>()
    private val checks = ArrayList<OnboardingStep>()
    /**
     * A value of -1 means no check has been added; addCheck moves it to 0, and a value equal to
     * checks.size means every check has passed.
     */
    private var currentIndex = -1
    private var pendingPresentation = true
    lateinit var stateMachine: StateMachine
    lateinit var resourceManager: ResourceManager

    lateinit var virtualDisplayHandler: VirtualDisplayHandler

    private val currentCheck: OnboardingStep?
        get() = if (currentIndex in 0 until checks.size) checks[currentIndex] else null

    override fun getContext(): Context? =
        activity

    override fun close() {
        activity?.let {
            virtualDisplayHandler.requestScreenCapture(it)
        }
    }

    /**
     * CAMERA goes in before RECORD_AUDIO; with neither needed, an empty array is still passed on.
     */
    override fun updateState(micNeeded: Boolean, videoNeeded: Boolean) {
        val permissions = mutableListOf<String>()

        if (videoNeeded) {
            permissions.add(android.Manifest.permission.CAMERA)
        }

        if (micNeeded) {
            permissions.add(android.Manifest.permission.RECORD_AUDIO)
        }

        permissionsUtils.requestMediaPermissions(permissions.toTypedArray(), activity)
    }

    /**
     * Unlike reset, this keeps checkNames, pendingPresentation and presentationShown, so a later
     * parseChecks without reset appends to the old names.
     */
    private fun clearState() {
        activity = null
        templateView = null
        currentIndex = -1
        checks.clear()
    }

    fun stopCurrentCheck() {
        currentCheck?.reset()
    }

    fun dismissTemplate() {
        templateView?.refreshLayout()
    }

    /**
     * Resets the checklist to its initial state
     */
    open fun reset() {
        checkNames.clear()
        checks.clear()
        currentIndex = -1
        activity = null
        templateView = null
        pendingPresentation = true
        presentationShown = false
    }

    /**
     * Start the first check, or report the checklist as passed if the list is empty
     */
    fun startChecklist() {
        if (checks.size > 0) {
            log.info(TAG, "L12E001", "Checklist started with ${checks.size} checks : $checkNames")
            // The first check starts without a view; createTemplateView attaches it once the
            // template exists.
            checks[0].start()
        } else {
            log.error(TAG, "L12E005", "Error parsing JSON, checklist will be ignored")
            clearState()
            stateMachine.handleActionIdentifier(AppEvent.ChecklistPassed)
        }
    }

    /**
     * Load the template style, then start the checks one by one
     */
    fun start(activity: Activity) {
        this.activity = activity
        // start must run before createTemplateView, which reads this lateinit model.
        templateStyleModel = TemplateStyleModel(resourceManager.surveyConfig)
        startChecklist()
    }

    /**
     * Called when the current check ends: move to the next check or finish / cancel the checklist
     */
    override fun setVisible(success: Boolean) {
        if (checks.size == 0) {
            log.info(TAG, "L12E004", "Checklist empty - finalizing...")
            clearState()
            return
        }

        // Continue or cancel the checklist
        if (success) {
            log.verbose(TAG, "L12E002", "Check ${checks[currentIndex].name} passed!")

            // Detach the finished check
            currentCheck?.attachView(null)

            // Move to next or finish here
            if (++currentIndex >= checks.size) {
                log.info(TAG, "L12E004", "Checklist passed successfully!")
                stateMachine.handleActionIdentifier(AppEvent.ChecklistPassed)
                clearState()
            } else {
                // Trigger the next check
                currentCheck?.attachView(templateView)
                currentCheck?.start()
            }
        } else {
            log.warn(TAG, "L12E003", "User cancelled checklist on check ${checks[currentIndex].name}")
            stateMachine.handleActionIdentifier(AppEvent.ChecklistCancelled)
            clearState()
        }
    }

    /**
     * Create the template view for the activity and attach the current check to it
     */
    fun createTemplateView(activity: Activity) {
        this.activity = activity
        templateView = TemplateView(activity, templateStyleModel, deviceUtils)
        currentCheck?.attachView(templateView)
        currentCheck?.hide()
    }

    /**
     * Return false if the current check doesn't require showing the template
     */
    override fun isActive(): Boolean {
        // This local shadows the field of the same name, which only carries the skip result from
        // an earlier check to the OK check.
        var pendingPresentation = true

        // We assume that it should show the dialog
        val check = currentCheck

        // Not needed if all permissions are granted and there is no media check
        if (check is CheckPermissionsPresenter) {
            // Skippable only when no media check is in the list and every permission is already
            // granted; a MediaCheck always keeps this true.
            pendingPresentation = !(!checks.contains(checkMedia) && check.hasAllPermissions())
        }

        // Remember whether the permissions or media check could be skipped
        if (check is CheckPermissionsPresenter || check is MediaCheck) {
            // The field becomes true only after a skippable permissions check, and false after a
            // MediaCheck or a permissions check that must be shown.
            this@ChecklistManager.pendingPresentation = !pendingPresentation
        }

        // The OK check is shown if the previous check could not be skipped, or if a presentation was already shown
        if (check is CheckOkStep) {
            // The field starts true, so an OK check with no earlier permissions or media check is
            // shown only if presentationShown is set.
            pendingPresentation = !this@ChecklistManager.pendingPresentation || presentationShown
        }

        if (pendingPresentation) {
            presentationShown = true
            stateMachine.handleActionIdentifier(AppEvent.ChecklistNeedsPresentation)
        }

        return pendingPresentation
    }

    /**
     * Return the permissions and media check names, or an empty list if a presentation is requested
     */
    fun getCheckNames(shouldMakePresentation: Boolean): ArrayList<String> = if (shouldMakePresentation) {
        ArrayList()
    } else {
        arrayListOf(checkPermissions.name, checkMedia.name)
    }

    /**
     * Add a check step to the list
     */
    fun addCheck(check: OnboardingStep?, json: JSONObject) {
        // A null check is dropped without moving currentIndex.
        check?.let {
            // Point at the first check
            if (currentIndex < 0) {
                currentIndex = 0
            }

            it.loadConfig(json)
            it.setHost(this)
            checks.add(it)
            checkNames.add(it.name)
        }
    }

    fun onActivityResult(data: Intent) {
        virtualDisplayHandler.setProjectionIntent(data)
        // The projection intent is stored before the current check is reset.
        stopCurrentCheck()
    }

    /**
     * Parse the onboarding checklist
     */
    fun parseChecks(model: JSONObject, blackList: List<String>) {
        // Parse the list
        try {
            val list = model.getJSONArray(KEY_LIST)
            for (i in 0 until list.length()) {
                // We can safely ignore any name parsing issue
                var name = ""
                try {
                    val element = list.getJSONObject(i)
                    name = element.optString(KEY_NAME, "")

                    // Check if it should be ignored - otherwise extract the config
                    if (!blackList.contains(name)) {
                        // Checks run in JSON list order; a name listed twice adds the same
                        // instance twice and reloads its config.
                        when (name) {
                            checkOk.name -> addCheck(checkOk, element)
                            checkPermissions.name -> addCheck(checkPermissions, element)
                            checkScreenShare.name -> addCheck(checkScreenShare, element)
                            checkTutorial.name -> addCheck(checkTutorial, element)
                            checkMedia.name -> addCheck(checkMedia, element)
                            checkStorage.name -> addCheck(checkStorage, element)
                            checkDrawOverApps.name -> addCheck(checkDrawOverApps, element)
                            checkAppInstall.name -> addCheck(checkAppInstall, element)

                            else -> Unit
                        }
                    }
                } catch (e: JSONException) {
                    log.error(TAG, "L12E005", "Error parsing JSON object, check '$name' will be ignored")
                }
            }
        } catch (e: JSONException) {
            log.error(
                TAG,
                "L12E005",
                "Error parsing JSON array, checklist will be ignored " + e.localizedMessage
            )
        }
    }
}

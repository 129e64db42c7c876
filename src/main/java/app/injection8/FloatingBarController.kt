/*
 * Builds the floating task bar and its accessory view over an activity and turns the bar's
 * callbacks into state-machine events. Every lateinit collaborator must be assigned before
 * attachToActivity or any callback runs. attachToActivity maps floatingBarState through the
 * mapper, creates both views with that state object and the same listener, and then sets the
 * recording behaviour. Each callback either sends an event straight to stateMachine or, when the
 * state asks for confirmation, goes through showAlert, which builds an alert action with labels
 * taken from the state. release stops face-time recording and dismisses both views.
 */
package app.injection8

import action.ActionFactory
import action.AppEvent
import android.app.Activity
import app.resources.ResourceManager
import app.floatingbar.FloatingBarListener
import logging.Logger
import app.statemachine.StateMachine
import app.support.ScreenHelper
import app.survey2.SurveySessionManager
import app.zalviria.RecordManager
import com.zalviria.sdk.facetime.FaceTimeManager
import com.zalviria.sdk.facetime.FaceTimeView
import actions.QuitAction
import com.zalviria.sdk.task.floatingbar.FloatingBarAccessoryView
import com.zalviria.sdk.task.floatingbar.FloatingBarView
import presentation.PresentationBoundsModel

class FloatingBarController {

    /**
     * This is the single model object that the mapper fills and both views receive; the callbacks
     * read its confirmation flag and alert texts.
     */
    val floatingBarState = FloatingBarState()

    @JvmField var floatingBarView: FloatingBarView? = null
    @JvmField var floatingBarAccessoryView: FloatingBarAccessoryView? = null

    lateinit var logger: Logger
    lateinit var resourcesManager: ResourceManager
    lateinit var recordManager: RecordManager
    lateinit var taskManager: SurveySessionManager
    lateinit var faceTimeManager: FaceTimeManager
    lateinit var floatingBarModelMapper: FloatingBarModelMapper

    lateinit var stateMachine: StateMachine

    lateinit var actionFactory: ActionFactory
    lateinit var deviceUtils: ScreenHelper

    private var actionCallback = object : FloatingBarListener {
        override fun onReadMore() {
            stateMachine.handleEvent(AppEvent.TaskBarReadMore)
        }

        override fun onAbandon() {
            // Abandon goes straight to the state machine only when no confirmation is needed;
            // otherwise the confirm event travels with the alert.
            if (floatingBarState.requiresConfirmation()) {
                showAlert(floatingBarState.abandonAlertMessage(), AppEvent.TaskAlertConfirmAbandon)
            } else {
                stateMachine.handleEvent(AppEvent.TaskAbandon)
            }
        }

        override fun onDismiss() {
            stateMachine.handleEvent(AppEvent.TaskBarDismiss)
        }

        override fun onSuccess() {
            if (floatingBarState.requiresConfirmation()) {
                // The alert uses the state's own success message when it has one and the fallback
                // text otherwise.
                val i18nKey = if(floatingBarState.hasSuccessAlertMessage()) floatingBarState.successAlertMessage() else floatingBarState.successFallbackAlertMessage()
                showAlert(i18nKey, AppEvent.TaskAlertConfirmSuccess)
            } else {
                stateMachine.handleEvent(AppEvent.TaskSuccess)
            }
        }

        // Quit always shows an alert, whatever requiresConfirmation returns.
        override fun onQuit() {
            showAlert(floatingBarState.quitAlertMessage(), AppEvent.TaskAlertConfirmQuit)
        }
    }

    private fun showAlert(message: String, event : AppEvent) {

        // The factory must return an QuitAction for every event passed here, or this cast
        // throws ClassCastException.
        val shouldAlert = actionFactory.create(event) as QuitAction
        shouldAlert.setMessage(message)
        shouldAlert.setConfirmLabel(floatingBarState.alertConfirmLabel())
        shouldAlert.setCancelLabel(floatingBarState.alertCancelLabel())

        stateMachine.performAction(shouldAlert)
    }

    fun attachFaceTimeView(faceTimeView: FaceTimeView?) {
        if (faceTimeView != null) floatingBarView?.attachFaceTime(faceTimeView)
    }

    fun getFloatingBarAccessoryView() = floatingBarAccessoryView

    /**
     * For example, with an accessory offset of 30, a phone or portrait layout gets 50 as the
     * second argument and 20 as the fifth, while a landscape tablet gets 20 and 50.
     */
    fun computeBarLayout(): PresentationBoundsModel {

        var accessoryOffset = 0
        var tabletPadding = 20
        val isTabletAndLandscape = deviceUtils.isTablet() && deviceUtils.isLandscape()

        // On a tablet in landscape the accessory offset moves from the top padding to the tablet padding
        if (!isTabletAndLandscape) {
            accessoryOffset = floatingBarAccessoryView?.accessoryOffset ?: 0
        }

        if (isTabletAndLandscape) {
            tabletPadding += floatingBarAccessoryView?.accessoryOffset ?: 0
        }

        return PresentationBoundsModel(
            5f,
            accessoryOffset + 20,
            20,
            20,
            tabletPadding,
            maxWidth = 400,
            adjustToContentHeight = true
        )
    }

    fun getFloatingBarView() = floatingBarView

    /**
     * Recording stops before the views are dismissed; views that are still null because
     * attachToActivity has not run are skipped by the safe calls.
     */
    fun release() {
        faceTimeManager.stopRecording()
        floatingBarAccessoryView?.dismiss()
        floatingBarView?.dismiss()
    }

    fun attachToActivity(activity: Activity) {
        val floatingBarModel = floatingBarState

        floatingBarModelMapper.map(floatingBarModel)

        floatingBarView = FloatingBarView(activity, floatingBarModel, actionCallback)
        floatingBarAccessoryView = FloatingBarAccessoryView(activity,floatingBarModel, actionCallback)

        // When screen recording is off, recording is blocked outright. When it is on but the bar
        // is not to be recorded, the bar view is passed to recordManager.attachView. When both
        // settings are on, nothing is done here.
        if (!resourcesManager.config.isScreenRecordingEnabled()) {
            recordManager.setBlockRecord(true)
        } else if (resourcesManager.config.isScreenRecordingEnabled() &&
            !resourcesManager.config.isFloatingBarRecorded()) {
            recordManager.attachView(floatingBarView)
        }
    }
}

/*
 * Shows the welcome intercept after a configured delay and routes the user's answer. onEnter posts
 * showWelcomeIntercept on a new Handler, and onExit removes its callbacks, so leaving before the
 * delay ends cancels the intercept. With the HWI flag off the intercept HTML is attached as an
 * accessory; with it on, the accept event is raised at once. Accept moves to EndStudyState, close,
 * decline and back end the study, and the privacy events open configured links.
 */
package app.statemachine.states

import actions.Action2
import action.AppEvent
import android.os.Handler
import app.checklist.ChecklistManager
import app.injection3.InnerBrowserManager
import app.queue.OperationQueueManager
import app.resources.PacketRatio
import app.resources.RatioModel
import app.resources.ResourceManager
import app.statemachine.core.BaseTaskState
import app.statemachine.core.TaskState
import app.support.AppInfo
import app.survey2.SurveySessionManager
import app.tracking.EventBuilder
import app.ui.intercept.WelcomeInterceptManager
import util.HandlerUtils
import intercept.StudyModel
import javax.inject.Inject

class WelcomeState : BaseTaskState() {

    @field:Inject
    internal lateinit var applicationUtils: AppInfo
    @field:Inject
    internal lateinit var innerBrowserManager: InnerBrowserManager
    @field:Inject
    internal lateinit var checkListManager: ChecklistManager

    @field:Inject
    internal lateinit var resourceManager: ResourceManager

    @field:Inject
    internal lateinit var interceptManager: WelcomeInterceptManager

    @field:Inject
    internal lateinit var queueManager: OperationQueueManager

    @field:Inject
    internal lateinit var studyManager: SurveySessionManager

    @field:Inject
    internal lateinit var validModel: StudyModel

    @field:Inject
    internal lateinit var ratioModel: RatioModel

    @field:Inject
    internal lateinit var eventManager: EventBuilder

    @field:Inject
    internal lateinit var packetRatio: PacketRatio

    private fun reportActivityRatio() {

        // With no current activity the location becomes an empty string, while the title becomes
        // the text "null" because toString is applied to a null title.
        eventManager.location = currentState.currentCoordinator?.currentActivity?.localClassName ?: ""
        eventManager.title = currentState.currentCoordinator?.currentActivity?.title.toString()

        // Unlike the location above, a missing activity gives the screen name the text "null".
        ratioModel.setScreenName(currentState.currentCoordinator?.currentActivity?.localClassName ?: "null" )
        ratioModel.setSessionId( studyManager.getGeneratedId() )
        ratioModel.setCs( validModel.cs )
        ratioModel.setResourceVersion(resourceManager.config.version)
        ratioModel.setSdkVersion("22.3.25.0")
        // The endpoint is the study model's srv value with the config's server URL appended.
        packetRatio.setEndpoint(validModel.srv + resourceManager.config.serverUrl)
        packetRatio.attachRatioModel(ratioModel)
        queueManager.enqueue(packetRatio)
    }

    private fun showWelcomeIntercept() {
        interceptManager.getNavigator()

        if( !validModel.isHwiEnabled ) {
            presentationManager.whenActivityReady { activity ->

                log.verbose(TAG, "L00E018", "Welcome Intercept will be shown right now.")

                interceptManager.model.html = resourceManager.config.htmlIntercept

                interceptManager.show(activity)

                presentationManager
                        .requestHideContentContainer()
                        .attachAccessory(interceptManager.interceptView!!)
                        .requestPresent()
                        .dismissPresentation()
            }
        } else {
            // With HWI enabled no intercept is shown; the accept event is raised directly, and
            // onAction handles it as a transition to EndStudyState.
            currentState.handleActionIdentifier(AppEvent.WelcomeInterceptAccept)
        }

        // The ratio is reported after either branch, but only when the coordinator reports an
        // active study; a null coordinator counts as inactive.
        if(currentState.currentCoordinator?.studyActive == true) {
            reportActivityRatio()
        }
    }

    /**
     * Kept so onExit can cancel the pending delayed call.
     */
    private var delayHandler: Handler? = null

    override fun onEnter(state: TaskState?) {
        // Handler() with no arguments binds to the calling thread's looper, so the delayed call
        // runs on the thread that entered the state.
        val handler = Handler()
        delayHandler = handler
        HandlerUtils.postDelayed(handler, validModel.delay) { showWelcomeIntercept() }
    }

    override fun onAction(action: Action2) {
        when (action.event) {

            AppEvent.WelcomeInterceptAccept -> {
                currentState.transitionTo(EndStudyState::class)
            }
            AppEvent.WelcomeInterceptClose,
            AppEvent.WelcomeInterceptDecline,
            AppEvent.BackButtonPressed -> {
                currentState.currentCoordinator?.finishStudy(true)
            }
            AppEvent.WelcomeInterceptPrivacyPolicy -> {
                applicationUtils.openUrl(resourceManager.config.privacyPolicyUrl)
            }


            AppEvent.WelcomeInterceptTrustPrivacy -> {
                applicationUtils.openUrl(resourceManager.config.trustPrivacyUrl)
            }

            else -> {
                currentState.handleUnimplementedAction(action)
            }
        }
    }

    override fun onExit(nextState: TaskState) {
        // Passing null removes every pending callback and message on this handler, including the
        // delayed intercept.
        delayHandler?.removeCallbacksAndMessages(null)
        delayHandler = null
        presentationManager.requestDetachAccessory().dismissPresentation()
    }
}

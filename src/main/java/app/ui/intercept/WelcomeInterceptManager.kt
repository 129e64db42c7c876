/*
 * Prepares the welcome intercept and turns the user's choices into app events. show needs
 * resourceManager set. It adds a transparent body background to the configured HTML, stores the
 * result in the model and builds an InterceptView around the activity and model. reset drops the
 * view and activity and starts a fresh model. Each choice method sends its own AppEvent to
 * stateMachine, which must be assigned before any choice arrives.
 */
package app.ui.intercept

import action.AppEvent
import android.app.Activity
import app.navigation.InterceptNavigator
import app.resources.ResourceManager
import app.statemachine.StateMachine
import javax.inject.Provider
import com.zalviria.sdk.intercept.InterceptView

open class WelcomeInterceptManager {
    lateinit var resourceManager : ResourceManager
    lateinit var tracker : Provider<*>
    lateinit var stateMachine: StateMachine

    /**
     * The setter is private, so only reset replaces the model, while show edits its html in place.
     */
    var model = InterceptModel()
        private set

    var interceptView: InterceptView? = null
        private set

    private var activity: Activity? = null

    fun show(activity: Activity) {
        this.activity = activity
        // This edits the current model in place, so the view built on the next line sees the
        // adjusted HTML.
        this.model.html = addTransparentBackground(resourceManager.config.htmlIntercept)
        this.interceptView = InterceptView(activity, model)
    }

    open fun acceptWelcome() {
        val event = AppEvent.WelcomeInterceptAccept
        stateMachine.handleActionIdentifier(event)
    }

    open fun declineWelcome() {
        val event = AppEvent.WelcomeInterceptDecline
        stateMachine.handleActionIdentifier(event)
    }

    open fun closeWelcome() {
        val event = AppEvent.WelcomeInterceptClose
        stateMachine.handleActionIdentifier(event)
    }

    open fun onPrivacyPolicyClick() {
        val event = AppEvent.WelcomeInterceptPrivacyPolicy
        stateMachine.handleActionIdentifier(event)
    }

    open fun onTrustPrivacyClick() {
        val event = AppEvent.WelcomeInterceptTrustPrivacy
        stateMachine.handleActionIdentifier(event)
    }

    private fun addTransparentBackground(html: String): String {
        // Every closing style tag, in any letter case, gets the rule inserted; HTML without a
        // style tag is returned unchanged.
        return html.replace("</style>", "body {background-color: transparent !important;}</style>", ignoreCase = true)
    }

    open fun reset() {
        this.activity = null
        this.interceptView = null
        // A new model is created rather than clearing html, so anything still holding the old
        // model keeps its contents.
        this.model = InterceptModel()
    }

    fun getNavigator() : InterceptNavigator? {
        return null
    }

}

/*
 * Runs the install-app onboarding step inside a TemplateView: after a short intro it prompts the
 * user to install an app from a configured URL, then asks them to confirm once they return. The
 * host, config and template view arrive through setHost, loadConfig and attachView and are
 * dereferenced with !! afterwards, so those calls must come before start(). One awaitingReturn
 * flag, set when the URL is opened, decides which screen an orientation change redraws, and the
 * continue button ends the step by making the host visible.
 */
package survey.appinstall

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.template.ActionsCallback
import checklist.ChecklistItemView
import app.checklist.OnboardingCheck
import app.checklist.OnboardingHost
import app.checklist.OnboardingStep
import com.zalviria.sdk.template.TemplateView
import org.json.JSONObject
import app.resources2.StringIds
import app.resources2.ViewIds

class InstallAppStep : OnboardingStep {
    /**
     * How long the intro screen stays up before start()'s delayed callback replaces it with the
     * install prompt.
     */
    private val delayMillis = 2500L

    private var info: InstallAppConfig? = null
    private var host: OnboardingHost? = null
    private var contentView: View? = null
    private var templateView: TemplateView? = null

    // set once the store has been opened; orientation updates then show the confirmation view
    private var awaitingReturn = false

    /**
     * Bound by showValidationView: the single action button opens installAppUrl and marks the step
     * as waiting for the user to come back.
     */
    private val openStoreCallback = object : ActionsCallback {
        override fun onSecondaryButtonClicked() {
            // no-op
        }

        override fun onActionButtonClicked() {
            awaitingReturn = true
            host!!.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info!!.installAppUrl)))
        }
    }

    /**
     * Bound by showPermissionView: "not yet" redraws the install prompt and clears the flag, while
     * the action button unhooks orientation updates and shows the host.
     */
    private val continueCallback = object : ActionsCallback {
        override fun onSecondaryButtonClicked() {
            revertToValidation()
            awaitingReturn = false
        }

        override fun onActionButtonClicked() {
            awaitingReturn = false
            templateView!!.setUpdateOrientationMobileCallback(null)
            host!!.setVisible(true)
        }
    }

    /**
     * Registered in showValidationView so the template can ask for a redraw on orientation change;
     * refreshView picks the screen from awaitingReturn.
     */
    private val orientationCallback = ChecklistItemView {
        refreshView()
    }

    private fun revertToValidation() {
        showValidationView()
    }

    private fun refreshView() {
        if (awaitingReturn) {
            showPermissionView()
        } else {
            showValidationView()
        }
    }

    private fun onDelayElapsed() {
        showValidationView()
    }

    /**
     * This shows the install prompt: permission texts, one install button and openStoreCallback.
     */
    private fun showValidationView() {
        val orientationMobile = templateView?.screenHelper
        // Landscape layout only when the template has a screen helper reporting non-portrait; otherwise,
        // including a missing screen helper, the portrait layout.
        contentView = if (templateView != null && orientationMobile != null && !orientationMobile.isPortrait) {
            (host!!.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(StringIds.installPromptLandscape, null, false)
        } else {
            (host!!.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(StringIds.installPrompt, null, false)
        }

        contentView!!.findViewById<TextView>(ViewIds.installPromptPrimaryText).apply {
            text = info?.permissionPrimaryText
            setTextColor(info!!.primaryTextColor)
        }

        contentView!!.findViewById<TextView>(ViewIds.installPromptSecondaryText).apply {
            text = info?.permissionSecondaryText
            setTextColor(info!!.secondaryTextColor)
        }

        templateView!!.setViewContent(contentView, true)
        templateView!!.setNavigationTitle(info!!.permissionTitle)
        templateView!!.setActionsCallback(openStoreCallback)
        templateView!!.setShowButtonContainer(true, true)
        templateView!!.setSingleButtonMode(true, true)
        templateView!!.setActionButtonEnabled(true)
        templateView!!.setActionButtonText(info!!.installButtonText)
        templateView!!.setUpdateOrientationMobileCallback(orientationCallback)
    }

    /**
     * Shows the confirmation screen with the validation texts and two buttons; it has only one
     * layout, and it does not set a navigation title, so the title already shown stays.
     */
    private fun showPermissionView() {
        contentView = (host!!.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(StringIds.installCheck, null, false)

        contentView!!.findViewById<TextView>(ViewIds.installCheckPrimaryText).apply {
            text = info!!.validationPrimaryText
            setTextColor(info!!.primaryTextColor)
        }

        contentView!!.findViewById<TextView>(ViewIds.installCheckSecondaryText).apply {
            text = info!!.validationSecondaryText
            setTextColor(info!!.secondaryTextColor)
        }

        templateView!!.setViewContent(contentView, true)
        templateView!!.setActionsCallback(continueCallback)
        templateView!!.setShowButtonContainer(true, true)
        templateView!!.setActionButtonEnabled(true)
        templateView!!.setSecondaryButtonEnabled(true)
        templateView!!.setSecondaryButtonVisible(true)
        templateView!!.setActionButtonText(info!!.continueButtonText)
        templateView!!.setSecondaryButtonText(info!!.notYetButtonText)
        templateView!!.setSingleButtonMode(false, true)
    }

    override fun loadConfig(json: JSONObject) {
        info = InstallAppConfig(json)
    }

    /**
     * Shows getContentView() with the title cleared and the button container hidden; if
     * contentView already holds another screen, that screen is shown again instead of the intro.
     */
    override fun hide() {
        templateView!!.setNavigationTitle(null)
        templateView!!.setViewContent(getContentView(), true)
        templateView!!.setShowButtonContainer(false, false)
    }

    override fun attachView(templateView: TemplateView?) {
        this.templateView = templateView
    }

    override fun setHost(host: OnboardingHost) {
        this.host = host
    }

    /**
     * Goes straight to the confirmation screen, not the install prompt.
     */
    override fun reset() {
        showPermissionView()
    }

    override fun getName(): String = OnboardingCheck.INSTALL_APP.checkName

    /**
     * Inflates the intro layout on first use; both intro texts take titleColor.
     */
    fun getContentView(): View {
        if (contentView == null) {
            contentView = (host!!.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(StringIds.installIntro, null, false).apply {
                    findViewById<TextView>(ViewIds.installIntroTitle).apply {
                        text = info!!.infoTitle
                        setTextColor(info!!.titleColor)
                    }
                    findViewById<TextView>(ViewIds.installIntroText).apply {
                        text = info!!.infoPrimaryText
                        setTextColor(info!!.titleColor)
                    }
                }
        }
        return contentView!!
    }

    override fun start() {
        // With no URL the step completes at once, without showing any screen or posting the delay.
        if (info?.installAppUrl == null) {
            // no install URL configured
            host!!.setVisible(true)
            return
        }
        if (templateView != null) {
            contentView = null // makes getContentView() inflate a new view
            hide()
        } else {
            host!!.isActive()
        }
        // Posted on the main looper whether or not a template view is attached; after 2500 ms the
        // install prompt replaces the intro.
        Handler(Looper.getMainLooper()).postDelayed({ onDelayElapsed() }, delayMillis)
    }
}

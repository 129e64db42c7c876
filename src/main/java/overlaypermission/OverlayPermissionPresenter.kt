/*
 * Walks the user through granting the Android draw-over-other-apps permission as one onboarding
 * step. The host, config texts and template view arrive through setHost, loadConfig and
 * attachView, and hide and inflateView throw if the template view or texts are still null, so
 * those calls must come first. start finishes the step at once when Settings.canDrawOverlays is
 * already true, and otherwise fills the template screen. The action button opens the system
 * overlay settings for this package and starts a main-thread poll that brings the SDK activity to
 * the front once permission appears. reset rechecks and completes the step if permission was
 * granted meanwhile.
 */
package overlaypermission

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.checklist.OnboardingCheck
import app.checklist.OnboardingHost
import app.checklist.OnboardingStep
import app.resources2.StringIds
import app.resources2.ViewIds
import com.zalviria.sdk.presentation.ZalviriaActivity
import com.zalviria.sdk.template.TemplateView
import org.json.JSONObject
import app.template.ActionsCallback

class OverlayPermissionPresenter : OnboardingStep {

    private var host: OnboardingHost? = null
    private var view: View? = null
    private var texts: PermissionTexts? = null
    private var templateView: TemplateView? = null

    override fun getName(): String =
        OnboardingCheck.DRAW_OVER_APPS.checkName

    override fun loadConfig(json: JSONObject?) {
        texts = PermissionTexts(json)
    }

    /**
     * Returns false instead of throwing when no host has been set yet.
     */
    private fun checkOverlayPermission(): Boolean {
        val context = host?.context ?: return false
        return android.provider.Settings.canDrawOverlays(context)
    }

    /**
     * Fills the attached template with the overlay screen: the title, the cached content view, the
     * button callback, and one enabled action button labelled from config.
     */
    override fun hide() {
        templateView!!.setNavigationTitle(texts!!.title)
        templateView!!.setViewContent(inflateView(), true)
        templateView!!.setActionsCallback(actionsCallback)
        templateView!!.setShowButtonContainer(true, true)
        templateView!!.setSingleButtonMode(true, true)
        templateView!!.setActionButtonEnabled(true)
        templateView!!.setActionButtonText(texts!!.primaryButton)
    }

    override fun start() {
        when {
            checkOverlayPermission() -> completeGrant()
            templateView != null -> {
                hide()
            }
            else -> {
                host!!.isActive()
            }
        }
    }

    override fun attachView(templateView: TemplateView?) {
        this.templateView = templateView
    }

    override fun setHost(host: OnboardingHost?) {
        this.host = host
    }

    /**
     * Cancels any pending poll so no activity relaunch fires after the step completes, then
     * reports visibility to the host.
     */
    private fun completeGrant() {
        handler.removeCallbacksAndMessages(null)
        host!!.setVisible(true)
    }

    override fun reset() {
        if (checkOverlayPermission()) completeGrant()
    }

    /**
     * Bound to the main looper, so the poll and the activity launch it makes run on the UI thread.
     */
    private val handler = android.os.Handler(android.os.Looper.getMainLooper())

    // Polls until the overlay permission is granted, then brings the SDK activity back to the front.
    private val pollRunnable = object : Runnable {
        override fun run() {
            if (checkOverlayPermission()) {
                val context = host!!.context
                val intent = Intent(context, ZalviriaActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                host!!.context.startActivity(intent)
            } else {
                // Not granted yet, so check again in 50 ms; once granted, the runnable stops
                // rescheduling itself.
                handler.postDelayed(this, 50)
            }
        }
    }

    private val actionsCallback: ActionsCallback = object : ActionsCallback {

        override fun onActionButtonClicked() {
            if (checkOverlayPermission()) {
                host!!.setVisible(true)
            } else {
                val context = host!!.context
                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:${context.packageName}")
                )
                context.startActivity(intent)
                // Starts the 50 ms poll loop after an initial 100 ms delay.
                handler.postDelayed(pollRunnable, 100)
            }
        }

        override fun onSecondaryButtonClicked() {

        }
    }


    /**
     * Inflates and caches the view on the first call, and later calls return the same instance.
     * The text colours are read through texts!!, so loadConfig must have run first.
     */
    fun inflateView(): View {
        if (view == null) {
            val inflater =
                host!!.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(StringIds.overlayPermission, null, false)

            view!!.findViewById<TextView>(ViewIds.primaryText).apply {
                text = texts?.primaryText
                setTextColor(texts!!.primaryTextColor)
            }
            view!!.findViewById<TextView>(ViewIds.secondaryText).apply {
                text = texts?.secondaryText
                setTextColor(texts!!.secondaryTextColor)
            }
        }
        return view!!
    }
}

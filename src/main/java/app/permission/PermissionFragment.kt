/*
 * Shows the permission screen's HTML instructions and two settings links, and passes every click
 * and back press to PermissionPresenter. The presenter is injected in onViewCreated and then gets
 * this controller as its ActivityView. Through that interface it enables Next, starts settings
 * intents, asks for a reason, finishes the activity or pushes the microphone screen.
 */
package app.permission

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.appstart.DialogUtils
import app.graphql.LayoutIds
import app.graphql.StringIds
import app.graphql.ViewIds
import app.microphone.MicrophoneController
import app.ui.base.DialogController
import com.google.android.material.snackbar.Snackbar
import com.drarano.recorder.common.utils.extensions.fromHtml
import com.drarano.recorder.common.utils.extensions.pushController
import com.drarano.ui_toolkit.UTButton
import javax.inject.Inject

class PermissionFragment : DialogController(), ActivityView {

    @Inject
    lateinit var presenter: PermissionPresenter

    private var openSettingsText: TextView? = null
    private var openAppSettingsText: TextView? = null
    private var nextButton: UTButton? = null

    override fun onAttach(view: View) {
        // On a later attach the presenter re-reads the device settings, so Next reflects changes
        // made in the settings screens opened by startIntent. The first setup goes through
        // onViewAttached at the end of onViewCreated.
        if (isAttached) {
            presenter.onResume()
        }
        super.onAttach(view)
    }

    override fun getLayoutId() = LayoutIds.permissionFragment

    override fun providePresenter() = presenter

    /**
     * Returning true consumes the back press. Instead of leaving, the user is asked for a reason,
     * and only a chosen reason ends the activity.
     */
    override fun handleBack(): Boolean {
        presenter.onBackPressed()
        return true
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // Injection must come before any use of presenter, including the click listeners below and
        // onViewAttached.
        component.inject(this)
        setupToolbar(titleRes = StringIds.toolbarTitle)
        openSettingsText = view.findViewById<View>(ViewIds.openSettingsText) as TextView
        openAppSettingsText = view.findViewById<View>(ViewIds.openAppSettingsText) as TextView

        view.findViewById<TextView>(ViewIds.instructionsText).text =
            getStringRes(StringIds.openSettingsInstructions).fromHtml()

        openSettingsText?.text = getStringRes(StringIds.openSettingsLink)
                .fromHtml()

        view.findViewById<TextView>(ViewIds.appSettingsInstructions).text =
            getStringRes(StringIds.openAppSettingsInstructions).fromHtml()

        openAppSettingsText?.text = getStringRes(StringIds.openAppSettingsLink).fromHtml()

        view.findViewById<TextView>(ViewIds.noteText).text =
            getStringRes(StringIds.permissionNote).fromHtml()

        openSettingsText?.setOnClickListener { presenter.onOpenSettingsClicked() }
        openAppSettingsText?.setOnClickListener { presenter.onOpenAppSettingsClicked() }

        nextButton = view.findViewById(ViewIds.nextButton)
        nextButton?.setOnClickListener { presenter.openNextScreen() }
        // This call comes last so that nextButton is already bound when the presenter sets its
        // enabled state.
        presenter.onViewAttached(this)
    }

    override fun showPermissionsPrompt() {
        // The entered text goes to onReasonSelected, which cancels the session and then calls
        // showPermissionsDenied.
        DialogUtils.showInputDialog(
            getStringRes(StringIds.reasonDialogTitle),
            StringIds.reasonInputType,
            getStringRes(StringIds.reasonDialogMessage),
            { input -> presenter.onReasonSelected(input!!) },
            getStringRes(StringIds.reasonDialogPositive),
            null,
            activity
        )
    }

    override fun showPermissionsDenied() {
        activity?.finish()
    }

    override fun showMessage(key: String) {
        // Only the "Link" key, sent by onLinkFailed, produces a message, and any other key is
        // ignored. The literal text is used when the string lookup returns null.
        if (key == "Link") {
            showSnackbar(
                getStringRes(StringIds.linkFailedMessage)
                    ?: "Something went wrong with the link! Please open phone settings and proceed"
            )
        }
    }

    private fun showSnackbar(message: String) {
        view?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
    }

    override fun close() {
        router.pushController(MicrophoneController())
    }

    override fun setActionEnabled(enabled: Boolean) {
        nextButton?.isEnabled = enabled
    }

    override fun startIntent(intent: Intent) {
        try {
            // If no activity handles the intent, the presenter turns the failure into a "Link"
            // message, which ends here as a snackbar.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity?.startActivity(intent)
        } catch (actNotFounde: ActivityNotFoundException) {
            presenter.onLinkFailed()
        }
    }
}

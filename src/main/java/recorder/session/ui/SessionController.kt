/*
 * Controller for the session screen. After injection it binds the record button and website banner
 * to SessionPresenter and attaches itself as the SessionScreen. It implements the screen's
 * callbacks by showing dialogs, pushing controllers or finishing the activity. Back presses go to
 * the presenter, and the dialog buttons report back to it, so control passes both ways between the
 * two.
 */
package recorder.session.ui

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import app.appstart.DialogUtils
import app.graphql.LayoutIds
import app.graphql.StringIds
import app.graphql.ViewIds
import app.microphone.MicrophoneController
import app.permission.PermissionFragment
import app.ui.base.DialogController
import app.ui.base.Stoppable
import com.drarano.recorder.common.utils.extensions.pushController
import com.drarano.ui_toolkit.UTButton
import javax.inject.Inject

open class SessionController() : DialogController(), SessionScreen {
    @Inject
    lateinit var presenter: SessionPresenter

    private var recordButton: UTButton? = null
    private var websiteBanner: View? = null

    /**
     * Callback when the back button is pressed.
     * @return true to prevent the view to be popped and allow for manual handling of the back action(s).
     */
    override fun handleBack(): Boolean {
        // Back is always consumed here; the end-reason dialog then decides whether the session
        // ends or resumes.
        presenter.showSessionStatus()
        return true
    }

    override fun providePresenter(): Stoppable {
        return this.presenter
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // Injection must come first, because the lines below read presenter.
        setupComponent()
        setupToolbar(titleRes = StringIds.sessionToolbarTitle)

        this.recordButton = view.findViewById(ViewIds.recordButton)
        this.recordButton?.setOnClickListener {
            presenter.checkRecordingState()
        }

        this.websiteBanner = view.findViewById(ViewIds.websiteBanner)
        this.websiteBanner?.visibility = presenter.getWebsiteBannerVisibility()

        // Attaching triggers the presenter's screen logging and the possible overlay-permission
        // dialog, so it comes after the views are bound.
        presenter.attachView(this)
    }

    private val overlayRequestCode = 8008

    protected open fun setupComponent() {
        this.component.inject(this)
    }

    /**
     * Shows a dialog in which an end reason can be entered.
     */
    override fun showEndReasonDialog() {
        // The entered text is force-unwrapped, so confirm must deliver a non-null string. Cancel
        // resumes the session, which can show the overlay dialog again.
        DialogUtils.showInputDialog(
            getStringRes(StringIds.endReasonDialogTitle),
            StringIds.endReasonDialogMessage,
            getStringRes(StringIds.endReasonDialogConfirm),
            { presenter.endSessionWithReason(it!!) },
            getStringRes(StringIds.endReasonDialogCancel),
            { presenter.resumeSession() },
            activity)
    }

    override fun finishActivity() {
        activity?.finish()
    }

    override fun showOverlayPermissionDialog() {
        DialogUtils.showDialogWithResource(
            getStringRes(StringIds.overlayDialogTitle),
            StringIds.overlayDialogMessage,
            getStringRes(StringIds.overlayDialogOpenSettings),
            {
                // This is reported before settings open, so it records that the user chose
                // settings, not that the permission was granted.
                presenter.onOverlayPermissionResult(true)

                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:${activity?.packageName}")
                )
                activity?.startActivityForResult(intent, overlayRequestCode)
            },
            getStringRes(StringIds.overlayDialogCancel),
            { presenter.onOverlayPermissionResult(false) },
            activity)
    }

    override fun pushNextController() {
        // Pushes the SessionController from the ui2 package, which is a different class with the
        // same name.
        router.pushController(recorder.session.ui2.SessionController())
    }

    override fun openMicrophoneCheck() {
        router.pushController(MicrophoneController())
    }

    override fun openPermissions() {
        router.pushController(PermissionFragment())
    }

    override fun getLayoutId() = LayoutIds.sessionLayout
}

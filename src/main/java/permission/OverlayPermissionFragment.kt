/*
 * Shows the overlay permission screen and passes each user action to OverlayPermissionPresenter.
 * The presenter decides what happens next and calls back through the OverlayPermissionView methods
 * here to show dialogs, open the camera screen, launch the study activity or finish. The presenter
 * is injected in onViewCreated and attached only after the start button is wired, so its
 * permission check can show the overlay dialog as soon as the view exists.
 */
package permission

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import app.appstart.DialogUtils
import app.graphql.LayoutIds
import app.graphql.StringIds
import app.graphql.ViewIds
import app.ui.base.DialogController
import app.ui.base.Stoppable
import com.drarano.recorder.common.utils.extensions.pushController
import com.drarano.recorder.execute_study.ActivityExecuteStudy
import com.drarano.ui_toolkit.UTButton
import javax.inject.Inject
import recorder.camera.CameraFragment

open class OverlayPermissionFragment : DialogController(), OverlayPermissionView {

    /**
     * Set by component.inject in onViewCreated, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: OverlayPermissionPresenter

    private var overlayButton: UTButton? = null
    /**
     * Request code sent with the overlay settings intent, so any result handling has to compare
     * against this same value.
     */
    private val overlayPermissionRequestCode = 8008

    private fun openOverlaySettings() {
        // Reports the tap before leaving the app, but the presenter only logs it here and the real
        // permission state is not known yet.
        presenter.onOverlayPermissionChanged(true)
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:" + activity?.packageName)
        )
        activity?.startActivityForResult(intent, overlayPermissionRequestCode)
    }

    private fun onOverlayPermissionDenied() {
        presenter.onOverlayPermissionChanged(false)
    }

    private fun onStartButtonClick(view: View) {
        presenter.onStartStudy()
    }

    private fun onReasonEntered(reason: String) {
        presenter.endSession(reason)
    }

    override fun getLayoutId(): Int =
        LayoutIds.overlayPermission
    override fun handleBack(): Boolean {
        presenter.onCloseRequested()
        // Returning true consumes the back press, so the screen stays open until the reason dialog
        // leads the presenter to call closeScreen.
        return true
    }

    override fun providePresenter(): Stoppable = presenter

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // Injection must come before attachView below, which dereferences presenter.
        component.inject(this)
        setupToolbar(titleRes = StringIds.overlayPermissionTitle)
        overlayButton = view.findViewById<UTButton>(ViewIds.startButton)?.apply {
            setOnClickListener {
                onStartButtonClick(it)
            }
        }

        // Attaching runs the presenter's onResume, so the viewed event is logged and the
        // permission check runs each time the view is created.
        presenter.attachView(this)
    }

    override fun openIntroScreen() {
        router.pushController(CameraFragment())
    }

    override fun showReasonDialog() {
        // The confirm callback passes the entered text to endSession, while cancel gets no action,
        // so dismissing leaves the screen open.
        DialogUtils.showInputDialog(
            getStringRes(StringIds.endSessionTitle),
            StringIds.endSessionMessage,
            getStringRes(StringIds.endSessionConfirm),
            { reason -> onReasonEntered(reason!!) },
            getStringRes(StringIds.endSessionCancel),
            null,
            activity
        )
    }

    override fun closeScreen() {
        activity?.finish()
    }

    override fun showOverlayPermissionDialog() {
        DialogUtils.showDialogWithResource(
            getStringRes(StringIds.overlayDialogTitle),
            StringIds.overlayDialogMessage,
            getStringRes(StringIds.overlayDialogConfirm),
            { openOverlaySettings() },
            getStringRes(StringIds.overlayDialogCancel),
            { onOverlayPermissionDenied() },
            activity
        )
    }

    override fun startStudy() {
        val intent = Intent(router?.activity, ActivityExecuteStudy::class.java)
        // CLEAR_TOP together with finishing the hosting activity below means pressing back from
        // the study does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        router?.activity?.startActivity(intent)
        router?.activity?.finish()
    }
}

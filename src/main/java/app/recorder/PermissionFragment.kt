/*
 * Shows the camera-permission screen and carries out what PermissionPresenter decides.
 * onViewCreated binds four view groups and three buttons, sends every click to the presenter, and
 * attaches the presenter last. The presenter then calls back through RecorderListener to switch
 * visible groups, ask the system for permission, open app settings, show the cancel-reason dialog,
 * or replace this controller with another screen. The system's permission result and each
 * re-attach both lead back into the presenter, which reads the permission state again and picks
 * the next step.
 */
package app.recorder

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.constraintlayout.widget.Group
import com.drarano.recorder.common.utils.extensions.pushController
import com.drarano.recorder.common.utils.extensions.gone
import com.drarano.recorder.common.utils.extensions.visible
import com.drarano.ui_toolkit.UTButton
import app.R
import app.invitation.InvitationController
import screener.ScreenerFragment
import app.ui.base.DialogController
import app.ui.base.Stoppable
import app.appstart.DialogUtils
import javax.inject.Inject

class PermissionFragment: DialogController(), RecorderListener {

    @Inject lateinit var presenter: PermissionPresenter
    @Inject lateinit var context: Context

    private var contentGroup: Group? = null
    private var grantedGroup: Group? = null
    private var deniedGroup: Group? = null
    private var errorGroup: Group? = null

    // Controls
    private var laterButton: UTButton? = null
    private var requestButton: UTButton? = null
    private var settingsButton: UTButton? = null

    /**
     * The only permission requested; it is passed as a one-element array to requestPermissions.
     */
    private val permissions = listOf("android.permission.CAMERA").toTypedArray()

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // Injection has to finish before any listener or attachView below touches presenter or
        // context.
        component.inject(this)
        setupToolbar(titleRes = R.string.e9)
        contentGroup = view.findViewById(R.id.x)
        grantedGroup = view.findViewById(R.id.f)
        deniedGroup = view.findViewById(R.id.C)
        errorGroup = view.findViewById(R.id.i)
        laterButton = view.findViewById(R.id.w0)
        requestButton = view.findViewById(R.id.L)
        settingsButton = view.findViewById(R.id.m0)
        laterButton?.setOnClickListener { presenter.onDismiss() }
        settingsButton?.setOnClickListener { presenter.onOpenSettingsClicked() }
        requestButton?.setOnClickListener { presenter.onRequestClicked() }
        // Called last because attaching refreshes the view at once, and the show methods need the
        // groups found above.
        presenter.attachView(this)
    }

    override fun onRequest() {
        // Request code 10 has to match the check in onRequestPermissionsResult, or the result is
        // dropped.
        requestPermissions(permissions, 10)
    }

    override fun onWarning() {
        showGrantedState()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Other request codes are ignored, and grantResults is never read; the presenter queries
        // the permission state itself.
        if (requestCode == 10) {
            presenter.onPermissionChanged()
        }
    }

    override fun onStop() {
        // Popping before pushing replaces this screen instead of stacking on top of it.
        router.popCurrentController()
        router.pushController(
            ScreenerFragment()
        )
    }

    override fun onInit() {
        router.popCurrentController()
        router.pushController(
            InvitationController()
        )
    }

    override fun onReset() {
        showDeniedState()
    }

    override fun cancel() {
        // The entered text goes to presenter.submitReason, which decides whether a session is
        // cancelled before closing.
        DialogUtils.showInputDialog(
            getStringRes(R.string.C8),
            R.string.z8,
            getStringRes(R.string.B8),
            { presenter.submitReason(it!!) },
            getStringRes(R.string.A8),
            null,
            activity
        )
    }

    override fun dismissRecorder() {
        router.popCurrentController()
        // After the pop, the hosting activity is closed as well.
        activity?.finish()
    }

    override fun onUpload() {
        val intent = Intent()
        // Opens the system details screen for this app's own package, where the user can change a
        // permission the dialog can no longer grant.
        intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val uri = Uri.fromParts("package", context.packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    /**
     * Shows only the error group. The presenter calls this at the start of every refresh, and in
     * most cases another state call then replaces it.
     */
    override fun onFinish() {
        contentGroup?.gone()
        grantedGroup?.gone()
        deniedGroup?.gone()
        errorGroup?.visible()
    }

    private fun showGrantedState() {
        contentGroup?.visible()
        grantedGroup?.visible()
        deniedGroup?.gone()
        errorGroup?.gone()
    }

    private fun showDeniedState() {
        contentGroup?.visible()
        grantedGroup?.gone()
        deniedGroup?.visible()
        errorGroup?.gone()
    }

    override fun getLayoutId(): Int = R.layout.j

    override fun providePresenter(): Stoppable = presenter

    /**
     * Returning true consumes back, so leaving goes through the cancel dialog.
     */
    override fun handleBack(): Boolean {
        presenter.onCancel()
        return true
    }

    override fun onAttach(view: View) {
        // Runs before super on every attach, so coming back from system settings re-checks the
        // permission.
        presenter.onResume()
        super.onAttach(view)
    }
}

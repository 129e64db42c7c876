/*
 * Hosts the microphone check screen and carries out the view side of its presenter's flow. A
 * missing audio permission is requested under code 3001. A granted screen-capture result under
 * code 3002 passes its intent to the presenter, which starts recording and feeds levels back
 * through setProgress. Back opens an exit dialog, and the description typed there cancels the
 * session before the activity finishes.
 */
package app.microphone

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.ProgressBar
import app.ui.base.DialogController
import app.ui.base.Stoppable
import com.drarano.recorder.common.utils.extensions.pushController
import com.drarano.ui_toolkit.UTButton
import app.appstart.DialogUtils
import javax.inject.Inject
import app.graphql.LayoutIds
import app.graphql.StringIds
import app.graphql.ViewIds
import recorder.session.ui2.SessionController

class MicrophoneController : DialogController(), ActivityHost {

    @Inject
    lateinit var presenter: MicrophonePresenter
    /**
     * These views stay null until onViewCreated binds them, so presenter calls made earlier reach
     * them through safe calls and do nothing.
     */
    private var continueButton: UTButton? = null
    private var contentView: View? = null
    private var loadingView: View? = null
    private var progressBar: ProgressBar? = null


    /**
     * Called once the mic check passes: it hides the listening container and shows the detected
     * one.
     */
    override fun onPause() {
        contentView?.visibility = View.GONE
        loadingView?.visibility = View.VISIBLE
    }


    /**
     * Returning true consumes back, so the screen only closes through the exit dialog flow.
     */
    override fun handleBack(): Boolean {
        presenter.onExitRequested()
        return true
    }


    override fun providePresenter(): Stoppable = presenter

    /**
     * Called by the presenter when permission is missing; request code 3001 is matched in
     * onRequestPermissionsResult.
     */
    override fun onStop() {
        requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 3001)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (isAttached) {
            super.onActivityResult(requestCode, resultCode, data)

            // A cancelled capture or a null intent is dropped, so recording never starts without a
            // projection intent.
            if (requestCode == 3002 && resultCode == Activity.RESULT_OK && data != null) {
                presenter.onProjectionGranted(data)
            }
        }
    }

    /**
     * Skipped when no activity is attached, because startActivityForResult needs one.
     */
    override fun onNewIntent(projectionIntent: Intent) {
        if (activity != null) {
            startActivityForResult(projectionIntent, 3002)
        }
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        component.inject(this)

        setupToolbar(titleRes = StringIds.microphoneCheckTitle)

        continueButton = view.findViewById(ViewIds.continueButton)
        continueButton?.setOnClickListener { presenter.onContinueClicked() }

        contentView = view.findViewById(ViewIds.listeningContainer)
        loadingView = view.findViewById(ViewIds.detectedContainer)
        progressBar = view.findViewById(ViewIds.levelProgress)

        // Attaching goes last because attachView starts the permission check at once, which may
        // call view methods that need the bound views and injected presenter.
        presenter.attachView(this)
    }

    override fun setProgress(value: Int) {
        progressBar?.progress = value
    }


    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        presenter.releaseMicrophone()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 3001) {
            // An empty result array, which can happen when the request is interrupted, counts as a
            // denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                presenter.onPermissionResult(true)
            } else {
                presenter.onPermissionResult(false)
            }
        }
    }

    /**
     * Shown on back; submitting a description passes it to the presenter, which cancels the active
     * session.
     */
    override fun onCreate() {
        DialogUtils.showInputDialog(
            getStringRes(StringIds.exitDialogMessage),
            StringIds.exitDialogInputLabel,
            getStringRes(StringIds.exitDialogHint),
            { description ->
                presenter.submitIssue(description)
            },
            getStringRes(StringIds.exitDialogButton),
            null,
            activity
        )
    }

    /**
     * Reached after the session cancel either completes or fails, so the screen closes in both
     * cases.
     */
    override fun onResume() {
        activity?.finish()
    }

    override fun openSession() {
        router.pushController(SessionController())
    }

    /**
     * Enables continue only after the presenter sees a loud enough level.
     */
    override fun onBackPressed() {
        continueButton?.isEnabled = true
    }

    override fun getLayoutId(): Int = LayoutIds.microphoneCheck
}

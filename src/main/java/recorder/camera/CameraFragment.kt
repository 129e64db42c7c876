package recorder.camera

import android.content.Intent
import android.view.View
import app.appstart.DialogUtils
import app.graphql.StringIds
import app.ui.base.DialogController
import app.ui.base.Stoppable
import camera.CameraPresenter
import com.drarano.recorder.R
import com.drarano.recorder.execute_study.ActivityExecuteStudy
import com.drarano.ui_toolkit.UTButton
import javax.inject.Inject

/**
 * The intro step of a study that films the tester's face: it tells them the front camera records them
 * while they test, then starts the study.
 */
class CameraFragment : DialogController() {

    @Inject
    lateinit var presenter: CameraPresenter

    override fun getLayoutId(): Int = R.layout.camera_intro

    /**
     * Back is consumed and turned into the end-session reason dialog instead of leaving the
     * screen.
     */
    override fun handleBack(): Boolean {
        presenter.onCloseRequested()
        return true
    }

    override fun providePresenter(): Stoppable = presenter

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        component.inject(this)
        setupToolbar()
        view.findViewById<UTButton>(R.id.start_button)?.setOnClickListener { presenter.onStartStudy() }
        presenter.attachView(this)
    }

    fun showReasonDialog() {
        DialogUtils.showInputDialog(
            getStringRes(StringIds.endSessionTitle),
            StringIds.endSessionMessage,
            getStringRes(StringIds.endSessionConfirm),
            { reason -> presenter.endSession(reason!!) },
            getStringRes(StringIds.endSessionCancel),
            null,
            activity
        )
    }

    fun closeScreen() {
        activity?.finish()
    }

    fun startStudy() {
        val intent = Intent(router?.activity, ActivityExecuteStudy::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        router?.activity?.startActivity(intent)
        router?.activity?.finish()
    }
}

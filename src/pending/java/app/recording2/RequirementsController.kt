package app.recording2

import android.view.View
import android.widget.FrameLayout
import app.appstart.DialogUtils
import app.graphql.LayoutIds
import app.graphql.StringIds
import app.graphql.ViewIds
import app.recorder2.FollowUpController
import app.requirements.SendRequirementsTransaction
import app.requirements.ShowLoadingTransaction
import app.ui.base.DialogController
import app.ui.base.Stoppable
import com.drarano.recorder.common.utils.extensions.pushController
import n4.d_2
import n4.i_2
import n4.j_2
import p4.b_2
import recorder.session.ui.SessionController

class RequirementsController : DialogController(), RequirementsContract.View {
    lateinit var presenter: RequirementsPresenter
    private var childRouter: i_2? = null

    override fun getBasePresenter(): Stoppable = presenter

    override fun A1(): Boolean {
        presenter.requestCancel()
        return true
    }

    override fun getLayoutId(): Int = LayoutIds.controller_requirements

    override fun L1(view: View) {
        super.L1(view)
        // Injection must happen before anything touches the lateinit presenter, including
        // attachView below and getBasePresenter.
        component().inject(this)
        setTitle(titleRes = StringIds.requirements_title)
        // The child router is assigned before attachView because loadRequirements immediately
        // calls resumeRecording, which goes through changeScreen; a null router would silently
        // drop that screen.
        childRouter = n1(view.findViewById<View>(ViewIds.child_container) as FrameLayout).Y(true)
        presenter.attachView(this)
    }

    /**
     * The value passed in is the presenter's non-empty session key.
     */
    override fun setOutputPath(requirements: String) {
        changeScreen(SendRequirementsTransaction(presenter, requirements))
    }

    override fun startRecording() {
        DialogUtils.showInputDialog(getStringRes(StringIds.cancel_reason_title),
            StringIds.cancel_reason_hint, getStringRes(StringIds.cancel_reason_confirm),
            {
                // The confirm callback's text is forced non-null, so a null from the dialog throws
                // here instead of submitting.
                presenter.onRequirementsEntered(it!!)
            }, getStringRes(StringIds.cancel_reason_dismiss), null, k1()
        )
    }

    override fun stopRecording() {
        k1()?.finish()
    }

    override fun pauseRecording() {
        y1().pushController(SessionController())
    }

    override fun resumeRecording() {
        changeScreen(ShowLoadingTransaction())
    }

    override fun destroy() {
        y1().pushController(FollowUpController())
    }

    // Sets the screen as root the first time, then pushes it with change handlers
    private fun changeScreen(controller: d_2) {
        // With no child router the change is ignored.
        childRouter?.let {
            if (!it.t()) {
                it.Z(j_2.g.a(controller))
            } else {
                it.O(j_2.g.a(controller).h(b_2()).f(b_2()))
            }
        }
    }
}

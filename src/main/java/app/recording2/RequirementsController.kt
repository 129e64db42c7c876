/*
 * Hosts the requirements flow as a dialog screen whose inner screens live in a child router set up
 * on attach. The presenter drives every screen change through the RecordingControl callbacks
 * below. Loading and requirements content swap inside the child container, while moving on to the
 * session or follow-up screen pushes onto the outer router. Back presses and the cancel-reason
 * dialog send user input back to the presenter.
 */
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
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import recorder.session.ui.SessionController

class RequirementsController : DialogController(), RecordingControl {
    lateinit var presenter: RequirementsPresenter
    private var childRouter: Router? = null

    override fun providePresenter(): Stoppable = presenter

    /**
     * Consumes back so the screen is not popped directly; the presenter instead asks this view to
     * show the cancel-reason dialog.
     */
    override fun handleBack(): Boolean {
        presenter.requestCancel()
        return true
    }

    override fun getLayoutId(): Int = LayoutIds.controller_requirements

    override fun onAttach(view: View) {
        super.onAttach(view)
        component.inject(this)
        setupToolbar(titleRes = StringIds.requirements_title)
        // Must be created before presenter.attachView, because attaching at once triggers
        // changeScreen calls that need childRouter.
        childRouter = getChildRouter(view.findViewById<View>(ViewIds.child_container) as FrameLayout).setPopsLastView(true)
        presenter.attachView(this)
    }

    override fun setOutputPath(requirements: String) {
        changeScreen(SendRequirementsTransaction(presenter, requirements))
    }

    override fun startRecording() {
        // Reached through requestCancel; the confirmed text goes to the presenter, which cancels
        // the session and then finishes the activity.
        DialogUtils.showInputDialog(getStringRes(StringIds.cancel_reason_title),
            StringIds.cancel_reason_hint, getStringRes(StringIds.cancel_reason_confirm),
            {
                presenter.onRequirementsEntered(it!!)
            }, getStringRes(StringIds.cancel_reason_dismiss), null, activity
        )
    }

    override fun stopRecording() {
        activity?.finish()
    }

    override fun pauseRecording() {
        // Pushes onto this controller's own router, not the child container, so the session screen
        // sits above the whole dialog.
        router.pushController(SessionController())
    }

    override fun resumeRecording() {
        changeScreen(ShowLoadingTransaction())
    }

    override fun showFollowUp() {
        router.pushController(FollowUpController())
    }

    // Sets the screen as root the first time, then pushes it with change handlers
    private fun changeScreen(controller: Controller) {
        // If the view has not been attached yet, childRouter is null and the transaction is
        // dropped without any screen change.
        childRouter?.let {
            if (!it.hasRootController()) {
                it.setRoot(RouterTransaction.with(controller))
            } else {
                it.pushController(RouterTransaction.with(controller).pushChangeHandler(FadeChangeHandler()).popChangeHandler(FadeChangeHandler()))
            }
        }
    }
}

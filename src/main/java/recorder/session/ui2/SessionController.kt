/*
 * Hosts a session screen whose layout holds a child router in session_container, with the
 * presenter injected and attached once the view exists. Pause and stop requests place tutorial
 * pages, built with the presenter, into that child router. Help and settings push onto the
 * controller's own router instead. Back presses go to the presenter, which can open a text-input
 * dialog whose entry returns through submitReason to end the session.
 */
package recorder.session.ui2

import android.view.View
import android.widget.FrameLayout
import app.R
import app.recorder.prompt.PromptFragment
import app.tutorial.TutorialPageOneFragment
import app.tutorial.TutorialPageTwoFragment
import app.ui.base.DialogController
import app.ui.base.Stoppable
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.drarano.recorder.common.utils.extensions.pushController
import app.appstart.DialogUtils
import javax.inject.Inject
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import permission.OverlayPermissionFragment

open class SessionController : DialogController(), SessionView {

    private var router: Router? = null
    @Inject
    lateinit var presenter: SessionPresenter

    override fun getLayoutId(): Int = R.layout.controller_session

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // Injection must come before attachView below, because presenter is lateinit and reading
        // it earlier throws.
        component.inject(this)
        setupToolbar(titleRes = R.string.session_title)
        // The child router has to exist before attachView, since attaching makes the presenter
        // call showPauseDialog, which pushes into this router; if router were still null nothing
        // would appear.
        router = getChildRouter(view.findViewById<View>(R.id.session_container) as FrameLayout).setPopsLastView(true)
        presenter.attachView(this)
    }

    override fun showPauseDialog() {
        pushTransaction(TutorialPageOneFragment(presenter))
    }

    override fun showEndReasonDialog() {
        DialogUtils.showInputDialog(
            getStringRes(R.string.end_reason_title),
            R.string.end_reason_hint,
            getStringRes(R.string.end_reason_message),
            { submitReason(it) },
            getStringRes(R.string.end_reason_confirm),
            null,
            activity
        )
    }

    override fun showStopDialog() {
        pushTransaction(TutorialPageTwoFragment(presenter))
    }

    override fun openHelp() {
        // getRouter() is this controller's own router, not the child one, so these pages replace
        // the whole session screen.
        getRouter().pushController(OverlayPermissionFragment())
    }

    override fun openSettings() {
        getRouter().pushController(PromptFragment())
    }

    override fun providePresenter(): Stoppable = presenter

    override fun finishActivity() {
        activity?.finish()
    }

    override fun handleBack(): Boolean {
        presenter.onBackPressed()
        // Returning true consumes the back press, so no default pop happens and the presenter
        // decides what follows.
        return true
    }

    private fun submitReason(reason: String?) {
        presenter.endSession(reason!!)
    }

    // The first child becomes the root; later ones are pushed with change handlers.
    private fun pushTransaction(controller: Controller) {
        router?.apply {
            if (!hasRootController()) setRoot(RouterTransaction.with(controller))
            else pushController(
                RouterTransaction.with(controller)
                    .pushChangeHandler(FadeChangeHandler())
                    .popChangeHandler(FadeChangeHandler())
            )
        }
    }
}

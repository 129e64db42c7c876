/*
 * Shows the startup dialog and moves on to the first real screen. Once the view exists, it injects
 * the presenter and binds it, and the presenter then calls one of the navigation methods below.
 * Each of these methods swaps this controller on the router for another one.
 */
package recorder.startup

import android.view.View
import app.invitation.InvitationController
import app.recorder.PermissionFragment
import app.ui.base.DialogController
import com.drarano.recorder.common.utils.extensions.pushController
import javax.inject.Inject
import app.graphql.LayoutIds
import recorder.session.ui.SessionController
import screener.ScreenerFragment

open class StartupController : DialogController(), PxView {
    @Inject
    lateinit var presenter: StartupPresenter

    override fun providePresenter() = presenter

    override fun getLayoutId(): Int =
        LayoutIds.startupLayout

    /**
     * Open so that subclasses can supply the presenter in another way. It must run before the
     * presenter is read, or the lateinit property throws.
     */
    protected open fun initPresenter() {
        component.inject(this)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        initPresenter()
        presenter.bindView(this)
    }

    override fun finishActivity() {
        activity?.finish()
    }

    override fun openRecordingScreen() {
        // Pops this controller before pushing, so the new screen replaces the startup screen
        // rather than sitting on top of it.
        router.popCurrentController()
        router.pushController(SessionController())
    }

    override fun openPasswordScreen() {
        router.popCurrentController()
        router.pushController(InvitationController())
    }

    override fun openDashboard() {
        router.popCurrentController()
        router.pushController(ScreenerFragment())
    }

    override fun openSurvey() {
        router.popCurrentController()
        router.pushController(PermissionFragment())
    }
}

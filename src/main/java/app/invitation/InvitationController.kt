/*
 * Hosts the invitation flow as a dialog. It builds a child router in its container, injects and
 * attaches the presenter, then carries out the presenter's view calls. The email, retry and
 * not-available screens go into the child router, while the terms and requirements screens are
 * pushed on the outer router. Back presses and dialog actions go back to the presenter or end the
 * activity.
 */
package app.invitation

import android.view.View
import android.widget.FrameLayout
import app.appstart.DialogUtils
import app.graphql.LayoutIds
import app.graphql.StringIds
import app.graphql.ViewIds
import app.invitation.screens.EmailScreen
import app.invitation.screens.NotAvailableScreen
import app.invitation.screens.RetryScreen
import app.recording2.RequirementsController
import app.ui.base.DialogController
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.google.android.material.snackbar.Snackbar
import com.drarano.recorder.common.utils.extensions.pushController
import terms.TermsAgreementFragment

class InvitationController : DialogController(), InvitationView {

    /**
     * Null until onViewCreated, so any navigation before then does nothing, because both branches
     * go through the safe call.
     */
    private var childRouter : Router? = null
    lateinit var presenter: InvitationPresenter

    private fun onCloseRequested() {
        closeScreen()
    }

    // The first screen becomes the root of the child router, later ones are pushed on top
    private fun navigateTo(controller: Controller) {
        childRouter.let {
            // When the router is null the push branch is taken, but the safe call turns it into a
            // no-op.
            if (it == null || it.hasRootController())
                childRouter?.pushController(controller)
            else
                childRouter?.setRoot(RouterTransaction.with(controller))
        }
    }

    private fun showSnackbar(message : String) = view?.let {
        Snackbar.make(it, message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Back is always consumed here. Instead of leaving, the presenter opens the reason dialog, so
     * leaving goes through the rejection path.
     */
    override fun handleBack(): Boolean {
        presenter.closeView()
        return true
    }

    override fun providePresenter(): InvitationPresenter = presenter

    override
    fun showRecruitmentPrompt() {
        DialogUtils.showDialogWithResource(
            getStringRes(StringIds.recruitmentTitle),
            StringIds.recruitmentMessage,
            getStringRes(StringIds.recruitmentAction),
            Runnable {
                // The prompt's action ends the activity.
                onCloseRequested()
            },
            "",
            null,
            activity
        )
    }

    override
    fun showEmailScreen() {
        navigateTo(EmailScreen())
    }

    override
    fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // Injection must come before attachView below, because presenter is lateinit and reading
        // it earlier throws.
        component.inject(this)
        setupToolbar(titleRes = StringIds.invitationTitle)
        val container = view.findViewById<View>(ViewIds.invitationContainer) as FrameLayout
        // The child router must exist before attachView, since attachView starts the flow at once
        // and the flow's first call navigates into this router.
        childRouter = getChildRouter(container).setPopsLastView(true)
        presenter.attachView(this)
    }

    override
    fun showNotAvailableScreen() {
        navigateTo(NotAvailableScreen())
    }

    override fun getLayoutId(): Int = LayoutIds.invitationController

    override
    fun showRetryScreen() {
        navigateTo(RetryScreen())
    }

    override
    fun showReasonDialog() {
        DialogUtils.showInputDialog(
            getStringRes(StringIds.reasonDialogTitle),
            StringIds.reasonDialogMessage,
            getStringRes(StringIds.reasonDialogConfirm),
            {
                // The entered text becomes the rejection reason. The presenter cancels the active
                // session with it and then closes the screen.
                presenter.rejectWithReason(it!!)
            },
            getStringRes(StringIds.reasonDialogNegative),
            null,
            activity

        )
    }

    override
    fun closeScreen() {
        activity?.finish()
    }

    override
    fun showError() {
        // Falls back to a fixed English message when the string lookup yields null.
        showSnackbar(getStringRes(StringIds.genericError) ?: "Something went wrong. Please try again later")
    }

    override
    fun showExpiredDialog() {
        DialogUtils.showDialogWithResource(
                getStringRes(StringIds.expiredTitle),
                StringIds.expiredMessage,
                getStringRes(StringIds.expiredAction),
                Runnable {
                        // The expired dialog's action also ends the activity.
                        onCloseRequested()
                },
                "",
                null,
                activity

        )
    }

    override
    fun showSessionScreen() {
        // Uses the outer router, not childRouter, so this screen is stacked over the whole
        // invitation dialog.
        router.pushController(TermsAgreementFragment())
    }

    override
    fun showFeedbackScreen() {
        // Also pushed on the outer router.
        router.pushController(RequirementsController())
    }

}

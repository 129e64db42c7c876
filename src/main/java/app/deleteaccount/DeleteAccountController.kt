/*
 * Hosts the delete-account screen: the base class inflates the binding through
 * DeleteAccountInflater, then the controller injects its view model and renders a Compose
 * DeleteAccountView. That view's button and dialog callbacks are forwarded to presenter methods,
 * and its visible state is read from presenter getters. The view model calls back through the
 * DeleteAccountView interface, either to restart the app at the splash screen or to open the
 * support page. Injection in onCreateView must come before any presenter access.
 */
package app.deleteaccount

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.graphql.LayoutIds
import app.graphql.StringIds
import theme.AppTheme
import app.ui.base.BindingController
import app.ui.base.Stoppable
import com.drarano.recorder.databinding.DeleteAccountBinding
import com.drarano.recorder.startup.splash.SplashActivity
import javax.inject.Inject

class DeleteAccountController: BindingController<DeleteAccountBinding>(DeleteAccountInflater), DeleteAccountView {

    @Inject
    lateinit var presenter: DeleteAccountViewModel

    /**
     * Reading this before injection in onCreateView throws, because presenter is lateinit.
     */
    override fun providePresenter(): Stoppable? = presenter

    /**
     * With no attached activity, the safe calls skip both the restart and the finish.
     */
    override fun onAccountDeleted() {
        activity?.startActivity(Intent(activity, SplashActivity::class.java))
        // Finishing after launching the splash activity takes this screen off the back stack.
        activity?.finish()
    }

    override fun openSupport() {
        // The support address comes from string resources and opens in whatever app handles a view
        // intent for it.
        val uri = Uri.parse(getStringRes(StringIds.support_url))
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedViewState)
        // This must run before setContent and attachView, because both read the lateinit
        // presenter.
        component.inject(this)
        with(binding.composeView) {
            // The composition is disposed when the view tree's lifecycle is destroyed, rather than
            // when the view is detached from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // The delete button calls fetchTesterInfo rather than deleting directly.
                    // Deletion is wired to the positive actions of the confirmation and email-sent
                    // dialogs.
                    DeleteAccountView(
                        userEmail = presenter.getUserEmail(),
                        tappedOnSupportBtn = presenter::onSupportRequested,
                        tappedOnDeleteAccountBtn = presenter::fetchTesterInfo,
                        showConfirmationDialog = presenter.getShowConfirmationDialog(),
                        confirmDialogPositiveAction = presenter::sendDeleteAccountConfirmation,
                        confirmDialogNegativeAction = presenter::hideConfirmationDialog,
                        showEmailSentDialog = presenter.getShowEmailSentDialog(),
                        emailSentDialogPositiveAction = presenter::confirmDeleteAccount,
                        showPaymentPendingDialog = presenter.getShowPaymentPendingDialog(),
                        paymentPendingPositiveAction = presenter::dismissPaymentPendingDialog,
                        showProgressBar = presenter.getShowProgressBar(),
                        paymentDelayDays = presenter.getPaymentDelayDays()
                    )
                }
            }
        }
        // Attaches the presenter once the view is bound, so its callbacks reach a bound controller.
        presenter.attachView(this)
        return view
    }

    override fun getLayoutId(): Int = LayoutIds.delete_account
}

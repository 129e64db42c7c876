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

class DeleteAccountController: BindingController<DeleteAccountBinding>(DeleteAccountInflater), DialogController {

    @Inject
    lateinit var presenter: DeleteAccountViewModel

    /**
     * Reading this before injection in onViewCreated throws, because presenter is lateinit.
     */
    override fun getPresenter(): Stoppable? = presenter

    override fun onRestartDeviceRequested() {
        // Relaunches from the splash screen, then finishes this activity so it leaves the back
        // stack. Both calls are skipped when no activity is attached.
        activity?.startActivity(Intent(activity, SplashActivity::class.java))
        activity?.finish()
    }

    override fun onViewBound(view: View) {
        super.onViewBound(view)
        // Attaches the presenter only after the view is bound, so its callbacks reach a bound
        // controller.
        presenter.attachView(this)
    }

    override fun onSupportRequested() {
        // Uri.parse does not validate the support address taken from resources.
        val uri = Uri.parse(getStringRes(StringIds.support_url))
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }

    override fun onViewCreated(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = super.onViewCreated(inflater, container, savedViewState)
        // Injection must come before setContent, since the composable reads the lateinit presenter
        // and would throw if it were still unassigned.
        component.inject(this)
        with(binding.composeView) {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    DeleteAccountView(
                        userEmail = presenter.userEmail,
                        onSupportRequested = presenter::tappedOnSupportCenter,
                        onDeleteAccountRequested = presenter::tappedOnDeleteAccount,
                        showConfirmationDialog = presenter.showConfirmationDialog,
                        onConfirmationDialogDismiss = presenter::tappedOnConfirmationDialogButtonCancel,
                        onConfirmationDialogContinue = presenter::tappedOnConfirmationDialogButtonContinue,
                        showEmailSentDialog = presenter.showEmailSentDialog,
                        onEmailSentDialogDismiss = presenter::tappedOnEmailSentOkBtn,
                        showPaymentPendingDialog = presenter.showPaymentPendingDialog,
                        dismissPaymentPendingDialog = presenter::tappedOnPaymentPendingCancelBtn,
                        showProgressBar = presenter.showProgressBar,
                        paymentDelayDays = presenter.paymentDelayDays
                    )
                }
            }
        }
        return view
    }

    override fun getLayoutId(): Int = LayoutIds.delete_account
}

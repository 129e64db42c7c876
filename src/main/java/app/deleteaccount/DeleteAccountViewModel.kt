/*
 * Keeps the screen's state as Compose mutableStateOf holders, each exposed through a getter, and
 * runs the RxJava calls that change them. fetchTesterInfo loads the tester and opens either the
 * payment-pending dialog or the confirmation dialog. sendDeleteAccountConfirmation requests the
 * confirmation email and then opens the email-sent dialog. confirmDeleteAccount logs out through
 * deleteAccount. Work runs on the io scheduler, and results are handled on the Android main
 * thread.
 */
package app.deleteaccount

import app.graphql.StringIds
import app.ui.base.BasePresenter
import com.drarano.recorder.data.usecase.TesterSessionUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import com.drarano.recorder.logging.Logger

import androidx.compose.runtime.mutableStateOf

class DeleteAccountViewModel(
    val testerUseCase: TesterSessionUseCase
    ) : BasePresenter<DeleteAccountView>()
{

    /**
     * Logs out on io and observes on main. On completion it clears the session and then notifies
     * the view. On error it only logs, so the view is never told.
     */
    private fun deleteAccount() {
        testerUseCase
            .logOut()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Logger.logException(it)
                },
                onComplete = {
                    testerUseCase.clearSession()
                    view?.onAccountDeleted()
                }
            )
    }

    /**
     * Stays false until fetchTesterInfo finds no pending payment.
     */
    private val showConfirmationDialog = mutableStateOf(false)

    fun getShowConfirmationDialog() = this.showConfirmationDialog

    /**
     * Closes the confirmation dialog at once, before the request returns. The email-sent dialog
     * opens only on success; a failure shows the general error.
     */
    fun sendDeleteAccountConfirmation() {
        showConfirmationDialog.value = false
        disposables.add(testerUseCase
            .sendDeleteAccountConfirmation()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = {
                    view?.showGeneralError(StringIds.generalError)
                    Logger.logError("Error sending delete account confirmation email")
                },
                onSuccess = {
                    _showEmailSentDialog.value = true
                }
            ))
    }

    private val _showEmailSentDialog = mutableStateOf(false)

    fun getShowEmailSentDialog() = this._showEmailSentDialog

    private val _showPaymentPendingDialog = mutableStateOf(false)

    fun getShowPaymentPendingDialog() = this._showPaymentPendingDialog

     private val _showProgressBar = mutableStateOf(false)

    fun getShowProgressBar() = this._showProgressBar

    /**
     * This text is shown in the email-sent message until a successful load replaces it.
     */
    private val _userEmail = mutableStateOf("email address unknown")

    fun getUserEmail() = this._userEmail

    /**
     * This starting value stays in place until loadTester succeeds and overwrites it.
     */
    private val _paymentDelayDays = mutableStateOf("7")

    fun getPaymentDelayDays() = this._paymentDelayDays

    /**
     * Sets the progress flag before the request and clears it in both callbacks. A
     * pendingPaymentAmount of 12.5 opens the payment-pending dialog, while 0.0 opens the
     * confirmation dialog.
     */
    fun fetchTesterInfo() {
        _showProgressBar.value = true
        disposables.add(testerUseCase
            .loadTester()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = {
                    _showProgressBar.value = false
                    view?.showGeneralError(StringIds.generalError)
                    Logger.logError("Error fetching tester info")
                },
                onSuccess = {
                    _userEmail.value = it.email
                    _paymentDelayDays.value = it.paymentDelayDays
                    if (it.pendingPaymentAmount > 0.0) {
                        Logger.logInfo("User has payment pending")
                        _showPaymentPendingDialog.value = true
                    } else {
                        Logger.logInfo("User does not have payment pending")
                        showConfirmationDialog.value = true
                    }
                    _showProgressBar.value = false
                }
            ))
    }

    /**
     * Hides the email-sent dialog first, then starts the logout.
     */
    fun confirmDeleteAccount() {
        _showEmailSentDialog.value = false
        deleteAccount()
    }

    /**
     * Only clears the flag; no request is made.
     */
    fun dismissPaymentPendingDialog() {
        _showPaymentPendingDialog.value = false
    }


    fun onSupportRequested() {
        view?.openSupport()
    }

    /**
     * Only hides the dialog; no request or view call follows.
     */
    fun hideConfirmationDialog() {
        showConfirmationDialog.value = false
    }
}

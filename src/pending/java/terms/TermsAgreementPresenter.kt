package terms

import Dd.U0
import Of.a_2
import app.ui.base.BasePresenter
import com.drarano.recorder.common.utils.extensions.performIOBackground
import com.drarano.recorder.data.usecase.TestSessionUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.net.URL

/**
 * Only forwards actions to the view or use case. getView() may be null after detach, so each call
 * is skipped then.
 */
class TermsAgreementPresenter(private val sessionUseCase: TestSessionUseCase): BasePresenter<TermsAgreementView>() {

    /**
     * Runs synchronously on the caller's thread. A null or empty result shows the error and leaves
     * the list empty.
     */
    private fun loadAgreements() {
        val agreements = sessionUseCase.getAgreements()
        if(agreements.isNullOrEmpty()){
            getView()?.showError()
        }else{
            getView()?.showAgreements(agreements.U0())
        }
    }

    fun attachView(view: TermsAgreementView) {
        // The view is set before loading so the results have a view to reach.
        super.takeView(view)
        loadAgreements()
    }

    fun onDeclineRequested() {
        getView()?.showDeclineDialog()
    }

    fun onAcceptChecked(isAccepted: Boolean) {
        getView()?.setAcceptEnabled(isAccepted)
    }

    fun onAcceptClicked() {
       getDisposables().add(sessionUseCase.acceptAgreements().performIOBackground(
           { getView()?.showError() },
           { getView()?.openNextScreen() }
       ))
    }

    fun submitDecline(reason: String) {
        // Work runs on the io scheduler and results arrive on the main thread. A failed cancel is
        // logged but still returns to the dashboard, so the user is never stuck here.
        getDisposables().add(sessionUseCase.cancelActiveSession(reason)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { a_2.a.d(it); getView()?.finishToDashboard()},
                onComplete = { getView()?.finishToDashboard() } ))
    }

    fun viewAgreement(agreementURL: URL) {
        getView()?.viewAgreement(agreementURL)
    }

    fun downloadAgreement(agreementURL: URL) {
        getView()?.downloadAgreement(agreementURL)
    }

    fun openSupport(){
        getView()?.openSupport()
    }

    fun openTerms(){
        getView()?.openTerms()
    }
}

/*
 * Loads agreements as soon as a view attaches and relays UI events back to the view. Accept and
 * decline go through the session use case asynchronously, and their subscriptions are added to the
 * base class's disposables. On accept, a failure shows an error and success opens the next screen.
 * On decline, both outcomes end on the dashboard.
 */
package terms

import timber.log.Timber
import app.ui.base.BasePresenter
import com.drarano.recorder.common.utils.extensions.performIOBackground
import com.drarano.recorder.data.usecase.TestSessionUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.net.URL

/**
 * Only forwards actions to the view or use case. view may be null after detach, so each call
 * is skipped then.
 */
class TermsAgreementPresenter(private val sessionUseCase: TestSessionUseCase): BasePresenter<TermsAgreementView>() {

    /**
     * A null or empty result shows an error instead of an empty list; otherwise the agreements are
     * copied into a list.
     */
    private fun loadAgreements() {
        val agreements = sessionUseCase.getAgreements()
        if(agreements.isNullOrEmpty()){
            view?.showError()
        }else{
            view?.showAgreements(agreements.toList())
        }
    }

    override fun attachView(view: TermsAgreementView) {
        super.attachView(view)
        loadAgreements()
    }

    fun onDeclineRequested() {
        view?.showDeclineDialog()
    }

    fun onAcceptChecked(isAccepted: Boolean) {
        view?.setAcceptEnabled(isAccepted)
    }

    fun onAcceptClicked() {
       // The first callback handles failure with an error message; the second opens the next
       // screen on success.
       disposables.add(sessionUseCase.acceptAgreements().performIOBackground(
           { view?.showError() },
           { view?.openNextScreen() }
       ))
    }

    /**
     * The decline call subscribes on the io scheduler and is observed on the main thread. A
     * failure is only logged and still finishes to the dashboard, so declining always leaves this
     * screen.
     */
    fun submitDecline(reason: String) {
        disposables.add(sessionUseCase.cancelActiveSession(reason)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it); view?.finishToDashboard()},
                onComplete = { view?.finishToDashboard() } ))
    }

    fun viewAgreement(agreementURL: URL) {
        view?.viewAgreement(agreementURL)
    }

    fun downloadAgreement(agreementURL: URL) {
        view?.downloadAgreement(agreementURL)
    }

    fun openSupport(){
        view?.openSupport()
    }

    fun openTerms(){
        view?.openTerms()
    }
}

/*
 * Drives the invitation screen. Once a view is attached, it picks a first screen and then either
 * checks the active invitation or downloads the session descriptor, routing afterwards by the
 * session's agreements. Each async step runs on the io scheduler, delivers on the main thread and
 * is added to disposables. Closing asks for a reason, and rejecting cancels the session before the
 * view is closed.
 */
package app.invitation

import com.drarano.recorder.logging.Logger
import app.ui.base.BasePresenter
import com.drarano.recorder.data.usecase.ScreenerUseCase
import com.drarano.recorder.data.usecase.TestSessionUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class InvitationPresenter(
        private val invitationsUseCase: ScreenerUseCase,
        private val sessionUseCase: TestSessionUseCase
) : BasePresenter<InvitationView>() {

    override fun attachView(view: InvitationView) {
        super.attachView(view)
        startFlow()
    }

    private fun checkInvitation() {

        disposables.add(
            invitationsUseCase.acceptActiveInvitation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy (
                onError = {
                    if (it.message?.contains("Gone") == true) {
                        // An error whose message contains "Gone" is treated as an expired
                        // invitation. Any other error is logged and shown as a generic error.
                        view?.showExpiredDialog()
                    } else {
                        Logger.d(it)
                        view?.showError()
                    }
                },
                onSuccess = {
                    if (it.isRecruitment()) {
                        // A recruitment invitation stops here with a prompt. Otherwise the session
                        // download starts at once.
                        view?.showRecruitmentPrompt()
                    } else {
                        startSession()
                    }
                }
            )
        )

    }

    private
    fun routeAfterSession() {
        // Sessions with confidentiality agreements go to the terms screen. All others go straight
        // to the requirements screen.
        if (sessionUseCase.hasConfidentialityAgreements()) {
            view?.showSessionScreen()
        } else {
            view?.showFeedbackScreen()
        }
    }

    private fun startSession() {

        disposables.add(
            sessionUseCase.downloadActiveDescriptor()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { it ->
                        Logger.d(it)
                        view?.showError()
                    },
                    onComplete = {
                        routeAfterSession()
                    }
                )
        )
    }

    private fun rejectInvitation(reason: String) {
        // The screen closes whether the cancel succeeds or fails. A failure is only logged.
        disposables.add(
            sessionUseCase.cancelActiveSession(reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        Logger.d(it)
                        view?.closeScreen()
                    },
                    onComplete = {
                        view?.closeScreen()
                    }
                )
        )
    }

    private fun startFlow() {

        // Shown first so that it becomes the child router's root, and any later screen is pushed
        // above it.
        view?.showNotAvailableScreen()
        sessionUseCase.startTest()

        // A private panel test downloads at once. Otherwise an available session shows retry and
        // then downloads. Otherwise email is shown, and an already accepted session downloads
        // while an unaccepted one is checked first.
        if (sessionUseCase.isPrivatePanelTest()) {
            startSession()
        } else {
            if (sessionUseCase.isSessionAvailable()) {
                view?.showRetryScreen()
                startSession()
            } else {
                view?.showEmailScreen()
                if (invitationsUseCase.isSessionAccepted()) {
                    startSession()
                } else {
                    checkInvitation()
                }
            }
        }
    }


    /**
     * Called on back press. Confirming the reason dialog leads to rejectWithReason.
     */
    fun closeView() {
        view?.showReasonDialog()
    }


    fun rejectWithReason(reason: String) {
        rejectInvitation(reason)
    }

}

/*
 * Drives the screener flow for a ScreenerView: it loads questions, submits the chosen answer ids
 * and turns the returned AnswerState into the next screen or dialog. Both use-case calls subscribe
 * on the io scheduler and observe on the main thread, so view calls happen on the UI thread. view
 * is null-checked on every call. Attaching a view starts the first fetch, and each NEXT_QUESTION
 * result fetches again, so one screen is reused across questions.
 */
package screener

import timber.log.Timber
import app.ui.base.BasePresenter
import com.drarano.recorder.data.models.api.UTQuestion
import com.drarano.recorder.data.usecase.ScreenerUseCase
import com.drarano.recorder.data.usecase.TestSessionUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class ScreenerPresenter(private val invitationUseCase: ScreenerUseCase,
                        private val sessionUseCase: TestSessionUseCase) :
    BasePresenter<ScreenerView>() {

    override fun attachView(view: ScreenerView) {
        super.attachView(view)
        fetchQuestion()
    }

    /**
     * Shows loading first. A question without an id is ignored, which leaves the loading state on
     * screen.
     */
    private fun fetchQuestion() {
        view?.showLoading()
        invitationUseCase.observeScreener()
            .subscribeOn( Schedulers.io() )
            .observeOn( AndroidSchedulers.mainThread() )
            .subscribeBy(
                    onError = { error ->
                        Timber.e("Failed to post screen answer: $error")
                        view?.showError("Could not fetch question")
                    },
                    onNext = { question: UTQuestion ->
                        if(question.id != null) {
                            view?.showQuestion(question)
                        }
                    })
    }

    /**
     * Back never leaves directly; the exit dialog collects a reason first.
     */
    fun onBackPressed() {
        view?.showExitDialog()
    }

    /**
     * The quit is tracked through the use case before the activity is closed.
     */
    fun onScreenerFailed(reason: String) {
        invitationUseCase.trackScreenerQuit()
        view?.finishAndOpenDashboard()
    }

    /**
     * The ids come from the fragment's selection, and the fragment does not submit an empty one.
     */
    fun submitAnswers(answers: ArrayList<String>) {
        invitationUseCase.submitScreenerAnswers(answers)
            .subscribeOn( Schedulers.io() )
            .observeOn( AndroidSchedulers.mainThread() )
            .subscribeBy(
                    onError = { error ->
                        Timber.e("Failed to post screen answer: $error")
                        view?.showError("Could not submit answers")
                    },
                    onNext = { answerState ->
                        when(answerState) {
                            // NEXT_QUESTION reloads through fetchQuestion, which shows loading and
                            // then renders the next question. States not listed below change
                            // nothing on screen.
                            AnswerState.NEXT_QUESTION -> fetchQuestion()
                            AnswerState.PASSED -> onSessionCompleteCallback()
                            // a missing state is handled like a failed screener
                            AnswerState.FAILED, null -> view?.showFailureDialog()
                            else -> {}
                        }
                    })
    }

    private fun onSessionCompleteCallback() {
        // The session is started, and marked ready, before navigating, on both the non-camera path
        // and the camera path: the camera step asks for the camera only once the test is ready.
        sessionUseCase.startTest()
        sessionUseCase.setTestReady()
        // Camera tests go to the permission screen next, and other tests go straight to the
        // invitation screen.
        if( invitationUseCase.isCameraTest() ) {
            view?.navigateToNextScreen()
        } else {
            view?.navigateToInvitation()
        }
    }

    /**
     * Reached from the failure dialog. Unlike onScreenerFailed, it does not track a quit.
     */
    fun onExitConfirmed() {
        view?.finishAndOpenDashboard()
    }
}

/*
 * Decides what the requirements screen shows. Attaching the view at once shows loading, logs the
 * view event and reads the session's requirements text. Non-empty text is displayed; missing or
 * empty text skips straight to the next screen. Cancelling asks the view for a reason, then
 * cancels the session on an IO thread and closes the activity.
 */
package app.recording2

import app.ui.base.BasePresenter
import com.drarano.recorder.data.models.local.enums.TestType
import com.drarano.recorder.data.usecase.TestSessionUseCase
import com.drarano.recorder.data.usecase.ViewAnalyticsUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class RequirementsPresenter(private val sessionUseCase: TestSessionUseCase, private val analyticsUseCase: ViewAnalyticsUseCase) :
    BasePresenter<RecordingControl>() {

    override fun attachView(view: RecordingControl) {
        super.attachView(view)
        loadRequirements()
    }

    fun requestCancel() {
        view?.startRecording()
    }

    fun onContinue() {
        navigateAfterRequirements()
    }

    fun onRequirementsEntered(reason: String) {
        submitRequirements(reason)
    }

    private fun loadRequirements() {
        view?.resumeRecording()
        analyticsUseCase.logRequirementsViewed()
        val sessionKey = sessionUseCase.getRequirements()
        // Null and empty strings are treated alike, so a session without requirements text moves
        // on without displaying it.
        if (sessionKey != null && sessionKey.length > 0) {
            view?.setOutputPath(sessionKey)
        } else {
            navigateAfterRequirements()
        }
    }

    /**
     * Runs on an IO thread and delivers on the main thread because the view calls touch UI; the
     * activity finishes whether cancellation completes or fails.
     */
    private fun submitRequirements(reason: String) {
        disposables.add(
            sessionUseCase.cancelActiveSession(reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { view?.stopRecording() },
                    onComplete = { view?.stopRecording() }
                )
        )
    }

    private fun navigateAfterRequirements() {
        // APPSTORE and UNRELEASED_APP tests go to the follow-up screen; every other test type goes
        // to the session screen.
        if (sessionUseCase.getTestType() == TestType.APPSTORE || sessionUseCase.getTestType() == TestType.UNRELEASED_APP) {
            view?.showFollowUp()
        } else {
            view?.pauseRecording()
        }
    }
}

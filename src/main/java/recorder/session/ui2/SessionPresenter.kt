/*
 * Turns screen events into SessionView calls: attaching a view opens the first page, back asks for
 * an end reason, stop logs an analytics event then opens the stop page, and info chooses settings
 * or help from the session use case. endSession cancels the active session on the io scheduler and
 * hands the result to the main thread.
 */
package recorder.session.ui2

import app.ui.base.BasePresenter
import com.drarano.recorder.data.usecase.TestSessionUseCase
import com.drarano.recorder.data.usecase.ViewAnalyticsUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

open class SessionPresenter(
    private val sessionUseCase: TestSessionUseCase,
    private val analyticsUseCase: ViewAnalyticsUseCase
) : BasePresenter<SessionView>() {

    override fun attachView(view: SessionView) {
        super.attachView(view)
        showStartupPrompt()
    }

    private fun showStartupPrompt() {
        view?.showPauseDialog()
    }

    fun onBackPressed() {
        view?.showEndReasonDialog()
    }

    fun onStopRequested() {
        // Logged before the view check, so the event is counted even when view
        // returns null and no dialog opens.
        analyticsUseCase.logSwitchingTaskViewed()
        view?.showStopDialog()
    }

    fun onInfoClicked() {
        if (sessionUseCase.hasPreflightInstructions()) view?.openSettings()
        else view?.openHelp()
    }

    fun endSession(reason: String) {
        // Both error and completion finish the activity, so a failed cancellation still closes the
        // screen.
        disposables.add(sessionUseCase.cancelActiveSession(reason).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    view?.finishActivity()
                },
                onComplete = {
                    view?.finishActivity()
                }
            ))
    }
}

package recorder.startup

import app.ui.base.BasePresenter
import com.drarano.recorder.data.usecase.TestSessionUseCase

open class StartupPresenter(
    private val sessionUseCase: TestSessionUseCase
) : BasePresenter<PxView>() {

    fun bindView(view: PxView) {
        super.attachView(view)
        routeStartup()
    }

    // Opens the first screen that fits the state of the current test session
    protected open fun routeStartup() {
        // Preview and practice tests open recording before any session id is checked.
        if (sessionUseCase.isPreviewTest()) {
            view?.openRecordingScreen()
        } else if (sessionUseCase.isApplicantPracticeTest()) {
            view?.openRecordingScreen()
        } else if (sessionUseCase.getSessionId() != null) {
            // isCameraTest is nullable; null counts as false and leads to the password
            // screen.
            if (sessionUseCase.isCameraTest()==true) {
                routeAfterSession()
            } else {
                view?.openPasswordScreen()
            }
        } else {
            // With no session id the activity is closed.
            view?.finishActivity()
        }
    }

    private fun routeAfterSession() {
        if (sessionUseCase.hasScreener()==true) {
            view?.openSurvey()
        } else {
            view?.openDashboard()
        }
    }
}

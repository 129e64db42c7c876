package followup

import com.drarano.recorder.data.usecase.TestSessionUseCase

/**
 * Presenter of the step that has the tester install the app under test (app-store and
 * unreleased-app tests) before the recording setup.
 */
class FollowUpPresenter(
    private val sessionUseCase: TestSessionUseCase
) {
    /**
     * The install link of the app under test, from the session's test descriptor; null when the
     * descriptor gives none.
     */
    fun getInstallUrl(): String? = sessionUseCase.getTestInstallUrl()
}

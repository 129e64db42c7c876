package injection

import com.drarano.recorder.data.usecase.DeviceSettingsUseCase
import com.drarano.recorder.data.usecase.TestSessionUseCase
import com.drarano.recorder.data.usecase.ViewAnalyticsUseCase

/**
 * Presenter that follows the MVP (Model-View-Presenter) pattern. Extended from [recorder.session.ui.SessionPresenter].
 *
 */
class SessionPresenter(sessionUseCase: TestSessionUseCase,
                       analyticsUseCase: ViewAnalyticsUseCase,
                       androidSettingsUseCase: DeviceSettingsUseCase
) : recorder.session.ui.SessionPresenter(sessionUseCase, analyticsUseCase, androidSettingsUseCase) {

    /** Tells the view to move on to the next screen */
    override fun checkRecordingState() {
        // No state is checked: whenever this runs, the view is told to advance. Nothing happens
        // while no view is attached.
        view?.pushNextController()
    }

}

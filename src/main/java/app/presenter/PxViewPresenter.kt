/*
 * Startup presenter whose routing step always asks the attached PxView to open recording.
 */
package app.presenter

import com.drarano.recorder.data.usecase.TestSessionUseCase
import recorder.startup.PxView
import recorder.startup.StartupPresenter

class PxViewPresenter(sessionUseCase: TestSessionUseCase) : StartupPresenter(sessionUseCase) {
    override fun routeStartup() {
        (view as PxView?)?.openRecordingScreen()
    }
}

/*
 * Drives the permission screen. Next is enabled only while show touches is on, the two settings
 * links become intents for the view to start, and a back press asks for a reason before the active
 * test session is cancelled. Every call reaches the view through the nullable view property, so
 * nothing happens when no view is attached.
 */
package app.permission

import app.ui.base.BasePresenter
import com.drarano.recorder.data.usecase.DeviceSettingsUseCase
import com.drarano.recorder.data.usecase.TestSessionUseCase
import com.drarano.recorder.logging.Logger
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class PermissionPresenter @Inject constructor(
    private val sessionUseCase: TestSessionUseCase,
    private val androidSettingsUseCase: DeviceSettingsUseCase
) : BasePresenter<ActivityView>() {

    fun onViewAttached(view: ActivityView) {
        super.attachView(view)
        updateNextButtonState()
    }

    fun openNextScreen() {
        view?.close()
    }

    fun onReasonSelected(withReason: String) {
        // The cancellation runs on the io scheduler and is not awaited. Its errors are only
        // logged, and the view is told to finish right away.
        sessionUseCase.cancelActiveSession(withReason)
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = { Logger.d(it) })
        view?.showPermissionsDenied()
    }

    fun onBackPressed() {
        view?.showPermissionsPrompt()
    }

    fun onResume() {
        updateNextButtonState()
    }

    private fun updateNextButtonState() {
        // Only "show touches" decides whether the button is enabled
        val developerOptionsEnabled = androidSettingsUseCase.isDeveloperOptionsEnabled()
        val showTouchesEnabled = androidSettingsUseCase.isShowTouchesEnabled()
        if (showTouchesEnabled) {
            view?.setActionEnabled(true)
        } else {
            view?.setActionEnabled(false)
        }
    }

    fun onOpenSettingsClicked() {
        val intent = androidSettingsUseCase.openAboutPhoneSettings()
        view?.startIntent(intent)
    }

    fun onOpenAppSettingsClicked() {
        val intent = androidSettingsUseCase.openDeveloperOptions()
        view?.startIntent(intent)
    }

    fun onLinkFailed() {
        view?.showMessage("Link")
    }
}

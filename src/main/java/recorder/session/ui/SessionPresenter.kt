/*
 * Presenter for the session screen. On attach it logs the screen, and if overlay drawing is not
 * allowed it logs that and asks the screen to show the overlay dialog. It also picks the banner
 * visibility from the test type, routes the record button to the microphone check or the
 * permissions screen, and ends a session by cancelling it on the io scheduler and finishing the
 * activity.
 */
package recorder.session.ui

import android.view.View
import app.ui.base.BasePresenter
import com.drarano.recorder.data.models.local.enums.TestType
import com.drarano.recorder.data.usecase.DeviceSettingsUseCase
import com.drarano.recorder.data.usecase.TestSessionUseCase
import com.drarano.recorder.data.usecase.ViewAnalyticsUseCase
import com.drarano.recorder.logging.Logger
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

open class SessionPresenter(
    private val sessionUseCase: TestSessionUseCase,
    private val analyticsUseCase: ViewAnalyticsUseCase,
    private val androidSettingsUseCase: DeviceSettingsUseCase
) : BasePresenter<SessionScreen>() {

    /**
     * Checks if the app can draw over other apps and, if not, logs it and shows the overlay
     * permission dialog.
     */
    private fun maybeShowRecordingDialog() {
        if (!androidSettingsUseCase.canDrawOverOtherApps()) {
            analyticsUseCase.logMissingOverlayPermission()
            view?.showOverlayPermissionDialog()
        }
    }

    private fun trackScreenShown() {
        analyticsUseCase.logQuickTestSetup()
        maybeShowRecordingDialog()
    }

    override fun attachView(view: SessionScreen) {
        super.attachView(view)
        trackScreenShown()
    }

    fun getWebsiteBannerVisibility() : Int {
        // Website tests hide the banner with GONE; every other test type shows it.
        return if (sessionUseCase.getTestType() == TestType.WEBSITE) View.GONE else View.VISIBLE
    }

    fun showSessionStatus() {
        view?.showEndReasonDialog()
    }

    fun resumeSession() {
        maybeShowRecordingDialog()
    }

    open fun checkRecordingState() {
        // Only the not-first-party-browser case opens the microphone check; every other case goes
        // to permissions.
        if (sessionUseCase.isNotFirstPartyBrowser()) {
            view?.openMicrophoneCheck()
        } else {
            view?.openPermissions()
        }
    }

    fun endSessionWithReason(reason: String) {
        // Subscribed outside the presenter's disposables, so closing the screen does not cancel it.
        sessionUseCase.cancelActiveSession(reason)
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = { Logger.d(it) })
        view?.finishActivity()
    }

    fun onOverlayPermissionResult(granted: Boolean) {
        if (granted) {
            analyticsUseCase.logTapOverlaySettings()
        } else {
            // Declining leads to the end-reason dialog. Its cancel button calls resumeSession,
            // which can show the overlay dialog again.
            analyticsUseCase.logCanceledOverlayPermission()
            view?.showEndReasonDialog()
        }
    }
}

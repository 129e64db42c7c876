/*
 * Drives the overlay permission screen: each check of canDrawOverOtherApps either lets the user
 * continue or logs the gap and asks the view for the permission dialog. Once permission is
 * present, starting goes to the intro screen for front-facing camera tests and straight to the
 * study otherwise. Closing the screen or refusing permission asks for a reason, which cancels the
 * active session on the io scheduler before the screen closes.
 */
package permission

import app.ui.base.BasePresenter
import com.drarano.recorder.data.usecase.DeviceSettingsUseCase
import com.drarano.recorder.data.usecase.TestSessionUseCase
import com.drarano.recorder.data.usecase.ViewAnalyticsUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class OverlayPermissionPresenter(
    private val sessionUseCase: TestSessionUseCase,
    private val analyticsUseCase: ViewAnalyticsUseCase,
    private val androidSettingsUseCase: DeviceSettingsUseCase,
) : BasePresenter<OverlayPermissionView>() {

    override fun attachView(view: OverlayPermissionView) {
        super.attachView(view)
        onResume()
    }

    /**
     * The analytics and dialog side effects happen on every call, including from onResume, where
     * the returned value is ignored.
     */
    private fun ensureOverlayPermission(): Boolean {
        return if (!androidSettingsUseCase.canDrawOverOtherApps()) {
            analyticsUseCase.logMissingOverlayPermission()
            view?.showOverlayPermissionDialog()
            false
        } else true
    }

    fun onCloseRequested() {
        view?.showReasonDialog()
    }

    fun onStartStudy() {
        if (ensureOverlayPermission()) {
            // For a front-facing camera test the user goes to the intro screen instead of starting
            // the study.
            if (sessionUseCase.isFrontFacingCamTest()) {
                view?.openIntroScreen()
            } else {
                view?.startStudy()
            }
        }
    }

    fun endSession(reason: String) {
        // Both outcomes close the screen on the main thread, so a failed cancellation is only
        // logged.
        disposables.add(
            sessionUseCase.cancelActiveSession(reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        view?.closeScreen()
                    },
                    onComplete = { view?.closeScreen() },
                )
        )
    }

    fun onResume() {
        analyticsUseCase.logAreYouReadyViewed()
        ensureOverlayPermission()
    }

    /**
     * granted is true when the user chose to open settings, not when permission is confirmed, and
     * false also asks for an end-session reason.
     */
    fun onOverlayPermissionChanged(granted: Boolean) {
        if (granted) {
            analyticsUseCase.logTapOverlaySettings()
        } else {
            analyticsUseCase.logCanceledOverlayPermission()
            view?.showReasonDialog()
        }
    }
}

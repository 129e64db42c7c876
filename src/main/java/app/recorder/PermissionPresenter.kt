/*
 * Picks what the permission screen shows from two inputs: whether the session use case has a
 * result available and the camera permission state. refreshView holds that decision. It runs on
 * attach, on resume and after a permission result, and from every other path that ends without a
 * request. Button actions either forward to the view or end in a refresh, and the cancel flow ends
 * in submitReason.
 */
package app.recorder

import timber.log.Timber
import app.ui.base.BasePresenter
import com.drarano.recorder.data.usecase.DeviceSettingsUseCase
import com.drarano.recorder.data.usecase.TestSessionUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class PermissionPresenter(
    private val sessionUseCase: TestSessionUseCase,
    private val androidSettingsUseCase: DeviceSettingsUseCase
): BasePresenter<RecorderListener>() {

    /**
     * Example: with no result available, DENIED calls onReset and any other state calls onStop.
     * With a result available, NOT_GRANTED calls onWarning, GRANTED calls onInit and DENIED calls
     * onReset.
     */
    private fun refreshView() {
        view?.onFinish()
        if (!sessionUseCase.isResultAvailable()) {
            val permission = androidSettingsUseCase.getCameraPermissionState()
            if (permission == DeviceSettingsUseCase.CameraPermissionState.DENIED) {
                view?.onReset()
            } else {
                view?.onStop()
            }
        } else {
            when (androidSettingsUseCase.getCameraPermissionState()) {
                DeviceSettingsUseCase.CameraPermissionState.NOT_GRANTED -> view?.onWarning()
                DeviceSettingsUseCase.CameraPermissionState.GRANTED -> view?.onInit()
                DeviceSettingsUseCase.CameraPermissionState.DENIED -> view?.onReset()
            }
        }
    }

    override fun attachView(view: RecorderListener) {
        super.attachView(view)
        refreshView()
    }

    fun onResume() {
        refreshView()
    }

    fun onCancel() {
        view?.cancel()
    }

    fun onRequestClicked() {
        // Only NOT_GRANTED triggers a system request, after clearing stored permission prefs; any
        // other state just refreshes.
        if (androidSettingsUseCase.getCameraPermissionState() == DeviceSettingsUseCase.CameraPermissionState.NOT_GRANTED) {
            androidSettingsUseCase.clearPermissionPrefs()
            view?.onRequest()
        } else {
            refreshView()
        }
    }

    fun onOpenSettingsClicked() {
        view?.onUpload()
    }

    fun onDismiss() {
        view?.cancel()
    }

    fun onPermissionChanged() {
        refreshView()
    }

    fun submitReason(reason: String) {
        // With a result available, cancelling runs on the io scheduler and the result is delivered
        // on the main thread. Failure is logged, and the recorder is dismissed either way. The
        // disposable is kept in disposables.
        if (sessionUseCase.isResultAvailable()) {
            disposables.add(
                sessionUseCase.cancelActiveSession(reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                onError = {
                    Timber.e(it)
                    view?.dismissRecorder()
                },
                onComplete = {
                    view?.dismissRecorder()
                }
            ))
        } else {
            view?.dismissRecorder()
        }
    }
}

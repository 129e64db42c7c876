package camera

import app.ui.base.BasePresenter
import com.drarano.recorder.data.usecase.TestSessionUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import recorder.camera.CameraFragment
import timber.log.Timber

class CameraPresenter(
    private val sessionUseCase: TestSessionUseCase,
) : BasePresenter<CameraFragment>() {

    fun onStartStudy() {
        view?.startStudy()
    }

    fun onCloseRequested() {
        view?.showReasonDialog()
    }

    /**
     * The screen closes whether cancelling the session completes or fails.
     */
    fun endSession(reason: String) {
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
}

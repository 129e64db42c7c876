/*
 * Drives the prompt screen. On attach it logs a view event and pushes the instructions, and it
 * turns back and continue actions into view calls. It cancels the active session with the user's
 * reason before the screen closes.
 */
package app.recorder.prompt

import app.ui.base.BasePresenter
import com.drarano.recorder.data.usecase.TestSessionUseCase
import com.drarano.recorder.data.usecase.ViewAnalyticsUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class SessionPromptPresenter(
		private val sessionUseCase: TestSessionUseCase,
		private val analyticsUseCase: ViewAnalyticsUseCase) : BasePresenter<PromptView>() {

	override fun attachView(view: PromptView) {
		super.attachView(view)
		showInstructions()
	}

	private fun showInstructions() {
		analyticsUseCase.logPreFlightViewed()
		view?.showInstructions(sessionUseCase.getPreflightInstructions())
	}

	fun showExitDialog() {
		view?.showReasonDialog()
	}

	fun openNextScreen() {
		view?.navigateToNext()
	}

	/**
	 * Cancellation runs on the IO scheduler and its result is observed on the main thread. The
	 * screen closes on both completion and error, and the subscription is kept in disposables.
	 */
	fun endSession(reason: String) {
		disposables.add(sessionUseCase.cancelActiveSession(reason)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeBy(
						onError = { view?.closeScreen() },
						onComplete = { view?.closeScreen() }))
	}
}

/*
 * Shows a prompt screen before a session: it displays instructions from its presenter, moves to
 * the overlay permission screen on continue, and on back asks for an exit reason before ending the
 * session. The presenter is injected and then attached only after the views are bound, because
 * attaching pushes the instructions into the view straight away. User actions go to the presenter,
 * which calls back through the PromptView methods.
 */
package app.recorder.prompt

import app.appstart.DialogUtils
import app.ui.base.DialogController
import com.drarano.recorder.common.utils.extensions.pushController
import com.drarano.ui_toolkit.UTButton
import android.view.View
import android.widget.TextView
import javax.inject.Inject
import app.graphql.R
import permission.OverlayPermissionFragment

class PromptFragment : DialogController(), PromptView {

	@Inject
	lateinit var presenter: SessionPromptPresenter

	override fun providePresenter(): SessionPromptPresenter {
		return presenter
	}

	private var instructionsView: TextView? = null
	private var continueButton: UTButton? = null

	override fun getLayoutId(): Int {
		return R.layout.prompt
	}

	override fun onViewCreated(view: View) {
		super.onViewCreated(view)
		// Injection must happen before the presenter is touched, or the lateinit property throws.
		component.inject(this)
		setupToolbar(titleRes = R.string.prompt_header)

		instructionsView = view.findViewById(R.id.instructions)
		continueButton = view.findViewById<UTButton>(R.id.continueButton)?.apply {
			setOnClickListener { onContinueClicked(this) }
		}
		// Attach last, since attaching calls showInstructions, which writes into instructionsView.
		presenter.attachView(this)
	}

	/**
	 * Returning true consumes the back press, so the screen closes only after the presenter ends
	 * the session.
	 */
	override fun handleBack(): Boolean {
		presenter.showExitDialog()
		return true
	}

	private fun onContinueClicked(view: View) {
		presenter.openNextScreen()
	}

	private fun onReasonConfirmed(reason: String) {
		presenter.endSession(reason)
	}

	override fun showInstructions(instructions: String) {
		instructionsView?.text = instructions
	}

	/**
	 * The confirm callback hands the entered text to onReasonConfirmed as non-null.
	 */
	override fun showReasonDialog() {
		DialogUtils.showInputDialog(
				getStringRes(R.string.prompt_confirm_exit_title),
				R.string.prompt_confirm_exit_message,
				getStringRes(R.string.prompt_confirm_exit_reason_hint),
				{ onReasonConfirmed(it!!) },
				getStringRes(R.string.prompt_confirm_exit_confirm),
				null,
				activity)
	}


	/**
	 * This finishes the whole host activity, not just this controller.
	 */
	override fun closeScreen() {
		activity?.finish()
	}

	override fun navigateToNext() {
		router.pushController(OverlayPermissionFragment())
	}
}

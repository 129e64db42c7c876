/*
 * Calls a presenter uses to drive the session prompt screen.
 */
package app.recorder.prompt

interface PromptView {
	fun showInstructions(instructions: String)
	fun showReasonDialog()
	fun closeScreen()
	fun navigateToNext()
}

package screener

import com.drarano.recorder.data.models.api.UTQuestion

/**
 * The screener questionnaire as its presenter drives it.
 */
interface ScreenerView {
    fun showLoading()
    fun showError(errorReason: String)
    fun showQuestion(question: UTQuestion)
    fun showExitDialog()
    fun finishAndOpenDashboard()
    fun showFailureDialog()
    fun navigateToNextScreen()
    fun navigateToInvitation()
}

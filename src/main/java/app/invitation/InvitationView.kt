package app.invitation

/**
 * The invitation screen as its presenter drives it.
 */
interface InvitationView {
    fun showNotAvailableScreen()
    fun showRetryScreen()
    fun showEmailScreen()
    fun showRecruitmentPrompt()
    fun showExpiredDialog()
    fun showError()
    fun showSessionScreen()
    fun showFeedbackScreen()
    fun showReasonDialog()
    fun closeScreen()
}

package recorder.session.ui2

/**
 * The session pause/stop pages as their presenter drives them.
 */
interface SessionView {
    fun showPauseDialog()
    fun showEndReasonDialog()
    fun showStopDialog()
    fun openSettings()
    fun openHelp()
    fun finishActivity()
}

package recorder.startup

/**
 * Screens the startup router can open for the current test session.
 */
interface PxView {
    fun finishActivity()
    fun openRecordingScreen()
    fun openPasswordScreen()
    fun openDashboard()
    fun openSurvey()
}

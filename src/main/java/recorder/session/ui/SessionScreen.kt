package recorder.session.ui

/**
 * The recording setup screen as its presenter drives it.
 */
interface SessionScreen {
    fun showOverlayPermissionDialog()
    fun showEndReasonDialog()
    fun openMicrophoneCheck()
    fun openPermissions()
    fun finishActivity()

    /** Moves on to the screen that follows the recording setup, where a subclass has one. */
    fun pushNextController() {}
}

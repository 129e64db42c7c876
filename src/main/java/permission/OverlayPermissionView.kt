package permission

/**
 * The overlay-permission step before a study, as its presenter drives it.
 */
interface OverlayPermissionView {
    fun showOverlayPermissionDialog()
    fun showReasonDialog()
    fun openIntroScreen()
    fun startStudy()
    fun closeScreen()
}

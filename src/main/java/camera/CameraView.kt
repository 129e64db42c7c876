package camera

/**
 * The intro step of a study that films the tester's face, as its presenter drives it.
 */
interface CameraView {
    fun showReasonDialog()
    fun startStudy()
    fun closeScreen()
}

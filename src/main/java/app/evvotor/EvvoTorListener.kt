package app.evvotor

/**
 * The video-question view's controls, as the view reports them.
 */
interface EvvoTorListener {
    fun onSkip()

    fun onPrepare()

    fun onCameraReady()

    fun onRecordClick()

    fun onStopClick()
}

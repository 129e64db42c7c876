package app.audio

/** Hears what the screen recorder reports. */
interface RecordingListener {
    fun onRecorderMessage(message: String)
    fun onStopRequested()
}

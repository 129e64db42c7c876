package audio

/** Hears the screen recorder's audio level and its error and stop reports. */
interface RecordingCallback {
    fun onLevelChanged(level: Float)
    fun onError(message: String)
    fun onRecordingStopped()
}

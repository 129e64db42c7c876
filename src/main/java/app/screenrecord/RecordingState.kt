package app.screenrecord

/**
 * Whether the PX screen recorder service is recording; the service sets it, the session reads it.
 */
object RecordingState {

    @Volatile
    private var active = false

    @JvmStatic
    fun setActive(active: Boolean) {
        this.active = active
    }

    @JvmStatic
    fun getInstance() = this

    fun isRecording(): Boolean = active
}

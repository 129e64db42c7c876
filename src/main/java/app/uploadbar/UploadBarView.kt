package app.uploadbar

/** Receives the progress of the SDK's operation queue. */
interface UploadBarView {
    fun onProgress(newProgress: Float)

    fun onFinished(withErrors: Boolean)
}

package app.callback

/**
 * Told when the upload progress animation has reached 100 %.
 */
interface ActionListener {
    fun onProgressComplete()
}

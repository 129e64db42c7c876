package webview

/**
 * One metrics value kept until it can be sent.
 */
data class QueuedMessage(val type: String, val key: String, val value: String)

package webview

/**
 * Receives the messages that page JavaScript sends through [WebMessageBridge].
 */
interface MessageListener {
    fun onMessageReceived(message: String)
}

/*
 * Declares a WebViewEventConsumer built from a session source and a DataWriter, with default
 * mapper and context-provider instances. It keeps an insertion-ordered map of pending events and a
 * fixed set of six accepted event type names.
 */
package app.webview

import app.protocol.SessionDataSource
import events.WebViewEventConsumer
import persistence.DataWriter

class WebViewRumEventConsumer(
    private val sdkCore: SessionDataSource,
    private val dataWriter: DataWriter,
    private val webViewRumEventMapper: WebViewRumEventMapper = WebViewRumEventMapper(),
    private val contextProvider: ContextProvider = ContextProvider()
) : WebViewEventConsumer {

    /**
     * LinkedHashMap keeps entries in insertion order.
     */
    private val pendingEvents: LinkedHashMap<Any, Any> = LinkedHashMap()

    companion object {
        // Event types accepted from the web view
        private val supportedEventTypes = setOf(
            "view",
            "action",
            "resource",
            "long_task",
            "error",
            "rum"
        )
    }
}

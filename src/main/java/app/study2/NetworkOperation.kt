/*
 * Base for one JSON HTTP request. Subclasses supply the URL and body, and callers set method,
 * listener and networking. execute then passes the request to the HTTP client with the timeout,
 * and the shared headers for POST.
 */
package app.study2

import http.HttpClient
import org.json.JSONException
import java.net.URI

abstract class NetworkOperation {
    internal val headers = HashMap<String, String>()
    internal var method: HttpMethod? = null
    internal var timeoutMs = 10000
    internal var requestTag = ""
    internal var requestId = ""

    var listener: OperationListener? = null
    lateinit var networking: HttpClient

    abstract fun buildUrl(): String
    @Throws(JSONException::class)
    abstract fun buildBody(): String

    init {
        headers["Accept"] = "application/json"
        headers["Content-Type"] = "application/json"
    }

    fun execute(callback: HttpClient.ResponseCallback) {
        // While method is still null, nothing is sent and the callback is never called. GET passes
        // neither headers nor a body.
        when (method) {
            HttpMethod.GET -> networking.get(URI(buildUrl()), true, callback, timeoutMs)
            HttpMethod.POST -> networking.post(URI(buildUrl()), headers, buildBody(), callback, timeoutMs)
            else -> {}
        }
    }
}

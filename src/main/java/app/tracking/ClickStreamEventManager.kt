package app.tracking

import app.resources.ResourceManager
import http.HttpClient
import orientation.Orientation
import org.json.JSONArray
import org.json.JSONObject
import java.net.URI
import java.net.URL

/**
 * Collects the task's click-stream packets (START, END, BUTTON:n, TIMEOUT, page and gesture events)
 * and posts them, batched, to the study's click-stream events URL.
 */
class ClickStreamEventManager {

    lateinit var networking: HttpClient
    lateinit var resourceManager: ResourceManager

    private var baseUrl: URL? = null
    private var taskCode: String? = null
    private var userCode: String? = null
    private val packets = JSONArray()

    fun startSession(taskCode: String?, userCode: String?) {
        this.taskCode = taskCode
        this.userCode = userCode
    }

    fun setBaseUrl(url: URL) {
        baseUrl = url
    }

    fun sendTrackingPacket(name: String?, type: String) {
        add(JSONObject().put("type", type).put("name", name ?: ""))
    }

    fun recordOrientationChange(orientation: Orientation, name: String?, url: String?) {
        add(JSONObject().put("type", "ORIENTATION").put("value", orientation.name).put("name", name ?: "").put("url", url ?: ""))
    }

    fun submitPacket(event: PageEvent) {
        add(JSONObject().put("type", event.eventType).put("url", event.currentUrl).put("title", event.title))
    }

    fun handleEvent(record: LogRecord) {
        add(record.toJson())
    }

    private fun add(packet: JSONObject) {
        packets.put(packet.put("task", taskCode ?: "").put("uc", userCode ?: "").put("ts", System.currentTimeMillis()))
    }

    /** Posts what was collected; nothing is sent while the study has no click-stream URL. */
    fun flush() {
        val path = resourceManager.getSurveyConfig().csEventsUrl
        val base = baseUrl?.toString() ?: resourceManager.getSurveyConfig().paperApiUrl
        if (packets.length() == 0 || path.isNullOrEmpty() || base.isNullOrEmpty()) return
        val sent = JSONArray(packets.toString())
        val body = JSONObject().put("events", sent).toString()
        reset()
        networking.post(URI.create(base).resolve(path), mapOf("Content-Type" to "application/json"), body,
                object : HttpClient.ResponseCallback {
                    override fun onSuccess(response: HttpClient.HttpResponse) {}
                    override fun onFailure(statusCode: Int, exception: Exception) {
                        for (i in 0 until sent.length()) packets.put(sent.get(i))
                    }
                }, 10000)
    }

    fun reset() {
        while (packets.length() > 0) packets.remove(0)
    }
}

package app.tracking

import android.os.Build
import app.queue.OperationQueueManager
import app.queue.QueueOperation
import app.survey2.SurveySessionManager
import http.HttpClient
import org.json.JSONObject
import zalviria.ZalviRiaUrls
import java.net.URI

/**
 * The system-information packet: the device and OS of the participant, posted once to the
 * participant API when a TB or TI study starts.
 */
class AuthTokens : QueueOperation {

    lateinit var networking: HttpClient
    lateinit var urlGenerator: ZalviRiaUrls
    lateinit var studyManager: SurveySessionManager
    lateinit var queueManager: OperationQueueManager

    private var expiry = 0L

    override fun execute() {
        val body = JSONObject()
            .put("os", "android")
            .put("osVersion", Build.VERSION.RELEASE)
            .put("model", Build.MODEL)
            .put("manufacturer", Build.MANUFACTURER)
        val url = String.format("%s/v1/participants/%s/system-information",
            urlGenerator.getParticipantBaseUrl(), studyManager.getEffectiveUserCode())
        networking.post(URI(url), mapOf("Content-Type" to "application/json"), body.toString(),
            object : HttpClient.ResponseCallback {
                override fun onSuccess(response: HttpClient.HttpResponse) {
                    queueManager.onSuccess(this@AuthTokens)
                }

                override fun onFailure(responseCode: Int, e: Exception) {
                    queueManager.onError(this@AuthTokens, "System information: $responseCode")
                }
            }, 10000)
    }

    override fun getExpiry(): Long = expiry

    override fun isLoggable(): Boolean = true

    override fun setExpiry(expiry: Long) {
        this.expiry = expiry
    }

    override fun getDescription(): String = "SystemInformation"

    override fun isReady(): Boolean = true
}

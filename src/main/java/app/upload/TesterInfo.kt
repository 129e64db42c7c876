package app.upload

import app.queue.OperationQueueManager
import app.support.ConnectivityUtils
import com.android.volley.Request
import logging.Logger
import org.json.JSONObject
import java.io.File

/** Uploads one recorded clip: asks the video endpoint for a signed URL, then PUTs the file there */
internal class TesterInfo(queueManager: OperationQueueManager,
                          private val apiClient: ApiClient,
                          private val userProperties: Map<String, Any>,
                          private val file: File,
                          log: Logger,
                          connectivityUtils: ConnectivityUtils): BaseOperation(queueManager, log, connectivityUtils) {

    fun getFile(): File = this.file

    override fun execute() {
        val body = JSONObject(this.userProperties).put("fileName", this.file.name).put("mediaType", "video/mp4")
        this.apiClient.requestJson(Request.Method.POST, "signed-url", null, body) { json, error ->
            val url = json?.optString("description")
            if (error != null || url.isNullOrEmpty()) {
                this.log.error("TesterInfo", "L15E010", "Signed url error: ${error?.message} status: ${error?.networkResponse?.statusCode ?: 0}")
                this.retry()
                return@requestJson
            }
            this.apiClient.uploadFile(url, Request.Method.PUT, mapOf("Content-Type" to "video/mp4"), this.file) { uploadError ->
                if (uploadError == null) {
                    this.log.info("TesterInfo", "L15E011", "Clip uploaded: ${this.file.name}")
                    // Uploaded clips leave the pending folder, so uploadPendingClips does not send them again.
                    this.file.delete()
                    this.isInProgress = true
                    this.queueManager.onSuccess(this)
                } else {
                    this.log.error("TesterInfo", "L15E012", "Clip upload error: ${uploadError.message} connection: ${this.connectivityUtils.getNetworkType()}")
                    this.retry()
                }
            }
        }
    }

    override fun getDescription(): String {
        return "TesterInfo ${this.file.name} (attempt #${this.attemptCount})"
    }
}

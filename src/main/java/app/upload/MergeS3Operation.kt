/*
 * Waits until every upload registered with it reports isInProgress, then sends one POST whose JSON
 * body holds the user properties. It posts to the "process" endpoint when the properties mark the
 * work as evvoTor, and to "merge" otherwise. A successful reply or a 404 marks the operation in
 * progress and reports success to the queue manager. Any other error goes through
 * BaseOperation.retry.
 */
package app.upload

import app.queue.OperationQueueManager
import app.support.ConnectivityUtils
import com.android.volley.Request
import logging.Logger
import org.json.JSONObject

/** Represents an operation for merging video uploads to S3 */
internal class MergeS3Operation(queueManager: OperationQueueManager,
                                private val apiClient: ApiClient,
                                private val userProperties: Map<String, Any>,
                                log: Logger,
                                connectivityUtils: ConnectivityUtils): BaseOperation(queueManager, log, connectivityUtils) {

    /**
     * Filled through addUploadOperation; isReady checks only the uploads registered at the moment
     * it runs.
     */
    private var uploadOperations: ArrayList<TesterInfo> = ArrayList()

    override fun execute() {
        this.log.info("MergeS3Operation", "L15E022", "Merge operation do request for files: ${this.uploadOperations.map { it.getFile().name }}")
        val apiMethod: String
        // A "evvoTor" value must be a Boolean when present, or the cast throws. True selects
        // the "process" endpoint, otherwise "merge".
        if (this.userProperties.getOrDefault("evvoTor", false) as Boolean) {
            apiMethod = "process"
        } else {
            apiMethod = "merge"
        }
        // No headers are passed, so Volley's defaults are used, and the endpoint name becomes the
        // path after the API base URL.
        this.apiClient.requestJson(Request.Method.POST, apiMethod, null,
            JSONObject(this.userProperties)) { json, error ->
            if (error == null) {
                this.log.info("MergeS3Operation", "L15E025", "Task videos merged successfully")
                // Setting isInProgress here marks the merge as done for any code that checks this
                // flag.
                this.isInProgress = true
                this.queueManager.onSuccess(this)
            } else {
                val jsonResponse = json?.toString() ?: ""
                // When there is no network response, for example on a timeout, the status is 0, so
                // the operation retries.
                val status = error.networkResponse?.statusCode ?: 0
                this.log.error("MergeS3Operation", "L15E024", "Response: merge error: ${error.message} connection: ${this.connectivityUtils.getNetworkType()} status: $status response: $jsonResponse")

                // A 404 response is treated as a completed merge
                if (status != 404) {
                    this.retry()
                } else {
                    this.log.info("MergeS3Operation", "L15E025", "Task videos merged successfully")
                    this.isInProgress = true
                    this.queueManager.onSuccess(this)
                }
            }
        }
    }

    override fun isReady(): Boolean  {
        // all is true for an empty list, so a merge with no registered uploads is ready at once.
        val isReady = this.uploadOperations.all { it.isInProgress }
        if (!isReady) this.log.info("MergeS3Operation", "L15E029", "Merge operation waiting for dependencies")
        return isReady
    }

    override fun getDescription(): String {
        return "MergeS3Operation"
    }

    fun addUploadOperation(uploadOperation: TesterInfo) {
        this.uploadOperations.add(uploadOperation)
    }
}

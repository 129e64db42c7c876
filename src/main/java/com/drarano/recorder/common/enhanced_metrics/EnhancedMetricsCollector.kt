/*
 * Records the events of a test session and sends them as JSON to one of two places. For
 * unreleased-app tests it broadcasts them to a separate beacon app. For all other tests it appends
 * them, one per line, to a file in the app's files directory. startSession must run first, because
 * it picks the destination, sets the start time and opens the file or registers the receiver;
 * stopRecording sends the final events and tears that down. Broadcasts made before the beacon has
 * announced its package wait in a queue and are flushed when it replies. The class also writes
 * JSON messages from a WebView to the same file and injects the bootstrap script that produces
 * those messages.
 */
package com.drarano.recorder.common.enhanced_metrics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.webkit.WebView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.drarano.recorder.RecorderApplication
import com.drarano.recorder.data.models.local.EnhancedMetricsSessionForwardData
import com.drarano.recorder.data.models.local.enums.TestType
import java.io.File
import java.io.FileOutputStream
import com.drarano.recorder.logging.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.tester.TestSession
import webview.MessageListener
import webview.QueuedMessage

class EnhancedMetricsCollector(appContext: Context, private val activeSessionRepository: TestSession) : MessageListener {

    private var context: Context = appContext
    /**
     * Open only in file mode between startSession and closeFileStream; null otherwise.
     */
    private var outputStream: FileOutputStream? = null
    private var sessionData: EnhancedMetricsSessionForwardData? = null
    private var testerId: Int? = null
    private val beaconAction = "com.drarano.embeacon"
    private val videoHandleRequest = "request-video-handle"
    private val signalKey = "signal"
    private var beaconReceiver: BroadcastReceiver? = null
    /**
     * Holds broadcasts made while beaconPackage is null, in call order, until flushQueue runs.
     */
    private val queuedData: ArrayList<QueuedMessage> = ArrayList()
    /**
     * Set only by the beacon's "request-video-handle" reply; while it is null, dispatchData cannot
     * send and either queues or drops the message.
     */
    private var beaconPackage: String? = null
    /**
     * Zero means no session has started, and getElapsedTime reports 0 in that case.
     */
    private var startTime: Long? = 0
    /**
     * Set by sendTaskStep and reused by the stop event, which reports it as the current task
     * index.
     */
    private var currentStepIndex = 0
    /**
     * Gates writeToFile, so events and WebView messages are written only after a file stream has
     * been opened.
     */
    private var isWritingToFile = false
    private var useBroadcast = false
    private var pageTitle: String? = null
    private var pageUrl: String? = null

    // ~~~~~~~~~~~~~~~~~~~~~~~
    // State Maintenance
    // ~~~~~~~~~~~~~~~~~~~~~~~


    fun startSession(dstFileName: String, sessionData: EnhancedMetricsSessionForwardData, testerId: Int) {
        Logger.debug("Start Session")


        this.sessionData = sessionData
        this.testerId = testerId
        startTime = currentTime()
        // The test type alone decides the destination for the whole session.
        useBroadcast = activeSessionRepository.testType == TestType.UNRELEASED_APP
        // Drops messages left over from an earlier session so they are not sent to this session's
        // beacon.
        clearQueue()


        if (useBroadcast) {
            registerBeaconReceiver()
        } else if (outputStream == null) {
            Logger.debug("Opening file stream for enhnaced metrics")
            val file = File(RecorderApplication.instance.filesDir.absolutePath + "/" + dstFileName)
            // The previous contents of a file with the same name are removed, so each session
            // starts from an empty file.
            if (file.exists()) {
                file.delete()
                file.createNewFile()
            }

            outputStream = FileOutputStream(file)
            isWritingToFile = true
        }
    }

    /**
     * Clears beaconPackage so that later broadcasts queue instead of going to the old beacon; the
     * receiver and stream steps each do nothing when there is nothing to release.
     */
    private fun endSession() {
        Logger.debug("End Session")
        unregisterBeaconReceiver()
        beaconPackage = null
        closeFileStream()

    }

    private fun closeFileStream() {
        outputStream?.close()
        outputStream = null
        isWritingToFile = false
    }

    fun stopRecording() {
        // The final event reports the "upload" view with the last task index and the total elapsed
        // time.
        val eventJson = buildUploadProgressEvent(currentStepIndex).toString()

        if (useBroadcast) {
            forwardData(eventJson)
            // Must run before endSession, which clears beaconPackage and would leave session-end
            // unsendable.
            sendSessionEnd()

        } else {
            writeToFile(eventJson)
        }

        endSession()
    }

    /**
     * Synchronized on the same monitor as flushQueue, so a message cannot be added to the list
     * while flushQueue is iterating over it.
     */
    @Synchronized
    private fun queueData(type: String, key: String, value:String) {
        queuedData.add(QueuedMessage(type, key, value))
    }

    @Synchronized
    private fun flushQueue() {
        if (queuedData.isNotEmpty()) {
            for (message in queuedData) {
                Logger.debug("Trying to send data: ${message.type}, ${message.key}, ${message.value}")
                // Passing false means a message that still cannot be sent is not added back to the
                // list being iterated.
                dispatchData(message.type, message.key, message.value, false)
            }
        }
        // If beaconPackage is still null, nothing was sent, and the queued messages are discarded
        // here.
        clearQueue()
    }

    private fun clearQueue() {
        queuedData.clear()
    }

    private fun registerBeaconReceiver() {
        val filter = IntentFilter()
        filter.addAction(beaconAction)

        // Handshake: the beacon broadcasts the signal "request-video-handle" with its package
        // name. The collector records the package, sends the video handle, and then flushes the
        // queue, so the handle is sent before any queued event.
        beaconReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {

                val signal = intent?.getStringExtra(signalKey)

                Logger.info("EMCollector: Received something from Beacon")

                // ~~ Validate the signal ~~
                if (signal !== null) {

                    if (signal == videoHandleRequest) {

                        val packageName = intent?.getStringExtra("package-name")

                        Logger.info("EMCollector: Received package name from Beacon : $packageName")
                        beaconPackage = packageName
                        sendVideoHandleId()
                        flushQueue()
                    }
                }
            }
        }

        Logger.info("EMCollector: Starting receiver for SDK Beacon")

        // From API 33 a runtime receiver must declare whether other apps may reach it, and the
        // beacon is a separate app, so the receiver is exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(beaconReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(beaconReceiver, filter)
        }

    }

    private fun unregisterBeaconReceiver() {
        Logger.info("EMCollector: Ending receiver for SDK Rx")
        val rx = beaconReceiver

        // The null check avoids unregistering twice, which Android rejects with an
        // IllegalArgumentException; endSession runs in file mode too, where no receiver was
        // registered.
        if (rx != null) {
            context.unregisterReceiver(rx)
            beaconReceiver = null
        }

    }


    fun sendPauseEvent() {
        val eventJson = buildStateEvent(currentStepIndex, "pauseRecording").toString()

        if (useBroadcast) {
            forwardData(eventJson)
        } else {
            writeToFile(eventJson)
        }
    }

    fun sendResumeEvent() {
        val eventJson = buildStateEvent(currentStepIndex, "resumeRecording").toString()

        if (useBroadcast) {
            forwardData(eventJson)
        } else {
            writeToFile(eventJson)
        }
    }

    fun sendStartEvent() {
        val eventJson = buildStateEvent(currentStepIndex, "startRecording").toString()

        if (useBroadcast) {
            // In broadcast mode the platform info goes out first, and both messages queue in that
            // order if the beacon has not replied yet.
            sendPlatformInfo()
            forwardData(eventJson)
        } else {
            writeToFile(eventJson)
        }
    }

    fun sendTaskStep(stepName: String, stepIndex: Int) {
        // Recorded before building the event so that the later pause, resume and stop events use
        // the same index.
        currentStepIndex = stepIndex
        val eventJson = buildSetTaskStepEvent(stepIndex).toString()

        if (useBroadcast) {
            forwardData(eventJson)
        } else {
            writeToFile(eventJson)
        }
    }

    fun setPageInfo(title: String, url: String) {
        pageTitle = title
        pageUrl = url
    }

    private fun sendSessionEnd() {
        val eventJson = JSONObject()
        eventJson.put("action", "teflon-event")
        val dataJson = JSONObject()
        dataJson.put("name", "session-end")
        dataJson.put("upload_bucket_name", activeSessionRepository.uploadBucketName)
        dataJson.put("upload_bucket_region", activeSessionRepository.uploadBucketRegion)

        val metadataJson = JSONObject()
        // When uploadMetadata is null, toString on the null result stores the literal string
        // "null" rather than omitting the key.
        metadataJson.put("callback-url", activeSessionRepository.uploadMetadata?.callBackUrl.toString())

        metadataJson.put("face-recording", false)
        // org.json's put with a null value removes the key, so session-id is absent when there is
        // no upload metadata.
        metadataJson.put("session-id", activeSessionRepository.uploadMetadata?.sessionId)

        dataJson.put("upload_metadata", metadataJson)
        eventJson.put("ts", currentTime())
        eventJson.put("data", dataJson)
        val eventObject = eventJson.toString()

        // Flushing first keeps any queued events ahead of session-end in the beacon's order.
        flushQueue()
        forwardData(eventObject)
    }

    private fun sendVideoHandleId() {
        // Query for video handle id
        val videoHandleId = activeSessionRepository.captureId?.replace("_and", "")

        if (videoHandleId != null) {
            Logger.info("EMCollector: Sending video handle id $videoHandleId")
            // Called only after beaconPackage has been set, so this is sent at once rather than
            // queued.
            dispatchData("videoHandle", "video-handle-id", videoHandleId, true)
        }
    }

    private fun sendPlatformInfo() {
        val sourceJson = JSONObject()
        sourceJson.put("platform", "androidApp")
        sourceJson.put("version", "1.0")
        val eventJson = JSONObject()
        eventJson.put("source", sourceJson)
        eventJson.put("ts", currentTime())
        val eventObject = eventJson.toString()

        forwardData(eventObject)
    }

    private fun forwardData(eventObject: String) {
        // Every JSON event travels under the signal "forwardData", with its text in the
        // "forward-info" extra.
        dispatchData("forwardData", "forward-info", eventObject, true)
    }


    /**
     * Delivers a broadcast to the beacon app only, with type as the "signal" extra and value under
     * key. If the package is unknown, queueWhenUnsent decides between queueing and dropping.
     */
    private fun dispatchData(type: String, key: String, value: String, queueWhenUnsent: Boolean) {

        if (beaconPackage != null) {
            Logger.info("EMCollector: Sending data to app : $beaconPackage")
            val beaconIntent = Intent()
            beaconIntent.action = beaconAction
            beaconIntent.setPackage(beaconPackage)
            beaconIntent.putExtra(signalKey, type)
            beaconIntent.putExtra(key, value)
            context.sendBroadcast(beaconIntent)


        } else if (queueWhenUnsent) {
            queueData(type, key, value)
        }
    }


    // ~~~~~~~~~~~~
    // DATA EVENTS
    // ~~~~~~~~~~~~

    private fun getElapsedTime(): Long {
        return if (startTime == 0.toLong()) {
            0
        } else {
            // For example, a start at 1000 ms and a current time of 4500 ms give a duration of
            // 3500 ms.
            currentTime() - startTime!!
        }
    }

    private fun currentTime(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Gson stores a null field as JSON null, so before startSession the session_data values are
     * null, and the task order becomes an empty array when absent.
     */
    private fun buildStateEvent(stepIndex: Int, type: String): JsonObject {
        val eventJson = JsonObject()
        val dataJson = JsonObject()
        val sessionDataJson = JsonObject()
        sessionDataJson.addProperty("study_id", sessionData?.studyId)
        sessionDataJson.addProperty("session_id", sessionData?.sessionId)
        sessionDataJson.addProperty("video_handle", sessionData?.videoHandle)
        sessionDataJson.addProperty("study_uuid", sessionData?.studyUUID)
        val taskOrder = JsonArray()
        sessionData?.taskPositionsInConditionOrder?.forEach {
            taskOrder.add(it)
        }
        sessionDataJson.add("task_positions_in_condition_order", taskOrder)
        sessionDataJson.addProperty("tester_id", testerId)
        dataJson.addProperty("name", type)
        dataJson.addProperty("ts", currentTime())
        eventJson.addProperty("action", "teflon-event")
        eventJson.add("session_data", sessionDataJson)
        eventJson.add("data", dataJson)
        return eventJson
    }

    /**
     * Produces data.state with view.current set to "tasks", answerable.tasks.currentIndex set to
     * stepIndex, recording.duration set to the elapsed milliseconds, and recording.startTime as a
     * nested object that holds the numeric startTime.
     */
    private fun buildSetTaskStepEvent(stepIndex: Int): JsonObject {
        val eventJson = JsonObject()
        val dataJson = JsonObject()
        val stateJson = JsonObject()
        val viewJson = JsonObject()
        val tasksJson = JsonObject()
        val sessionDataJson = JsonObject()
        val answerableJson = JsonObject()
        val recordingJson = JsonObject()
        val startTimeJson = JsonObject()
        startTimeJson.addProperty("startTime", startTime)
        viewJson.addProperty("current", "tasks")
        tasksJson.addProperty("currentIndex", stepIndex)
        answerableJson.add("tasks", tasksJson)
        recordingJson.addProperty("duration", getElapsedTime())
        recordingJson.add("startTime", startTimeJson)
        stateJson.add("view", viewJson)
        stateJson.add("answerable", answerableJson)
        stateJson.add("recording", recordingJson)
        sessionDataJson.addProperty("study_id", sessionData?.studyId)
        sessionDataJson.addProperty("session_id", sessionData?.sessionId)
        sessionDataJson.addProperty("video_handle", sessionData?.videoHandle)
        sessionDataJson.addProperty("study_uuid", sessionData?.studyUUID)
        val taskOrder = JsonArray()
        sessionData?.taskPositionsInConditionOrder?.forEach {
            taskOrder.add(it)
        }
        sessionDataJson.add("task_positions_in_condition_order", taskOrder)
        sessionDataJson.addProperty("tester_id", testerId)
        dataJson.add("state", stateJson)
        dataJson.addProperty("name", "setTaskStep")
        dataJson.addProperty("ts", currentTime())
        eventJson.addProperty("action", "teflon-event")
        eventJson.add("session_data", sessionDataJson)
        eventJson.add("data", dataJson)
        return eventJson
    }


    /**
     * Same shape as buildSetTaskStepEvent, but the view is "upload" and the name is
     * "setUploadProgress", marking the end of recording.
     */
    private fun buildUploadProgressEvent(stepIndex: Int) : JsonObject {
        val eventJson = JsonObject()
        val dataJson = JsonObject()
        val stateJson = JsonObject()
        val viewJson = JsonObject()
        val tasksJson = JsonObject()
        val sessionDataJson = JsonObject()
        val answerableJson = JsonObject()
        val recordingJson = JsonObject()
        val startTimeJson = JsonObject()
        startTimeJson.addProperty("startTime", startTime)
        viewJson.addProperty("current", "upload")
        tasksJson.addProperty("currentIndex", stepIndex)
        answerableJson.add("tasks", tasksJson)
        recordingJson.addProperty("duration", getElapsedTime())
        recordingJson.add("startTime", startTimeJson)
        stateJson.add("view", viewJson)
        stateJson.add("answerable", answerableJson)
        stateJson.add("recording", recordingJson)
        sessionDataJson.addProperty("study_id", sessionData?.studyId)
        sessionDataJson.addProperty("session_id", sessionData?.sessionId)
        sessionDataJson.addProperty("video_handle", sessionData?.videoHandle)
        sessionDataJson.addProperty("study_uuid", sessionData?.studyUUID)
        val taskOrder = JsonArray()
        sessionData?.taskPositionsInConditionOrder?.forEach {
            taskOrder.add(it)
        }
        sessionDataJson.add("task_positions_in_condition_order", taskOrder)
        sessionDataJson.addProperty("tester_id", testerId)
        dataJson.add("state", stateJson)
        dataJson.addProperty("name", "setUploadProgress")
        dataJson.addProperty("ts", currentTime())
        eventJson.addProperty("action", "teflon-event")
        eventJson.add("session_data", sessionDataJson)
        eventJson.add("data", dataJson)

        return eventJson
    }

    // ~~~~~~~~~~
    // File IO
    // ~~~~~~~~~~

    // Writes data to a previously opened file output stream.
    private fun writeToFile(data: String) {
        // Does nothing in broadcast mode or after the stream closes; the newline after each write
        // keeps exactly one JSON document per line.
        if (isWritingToFile) {
            outputStream?.write(data.toByteArray())
            outputStream?.write("\n".toByteArray())
        }
    }



    // ~~~~~~~~~~~~~~~
    // WebView Listener
    // ~~~~~~~~~~~~~~~

    override fun onMessageReceived(message: String) {
        // Text that is not JSON is ignored, and valid messages are kept only while file mode is
        // writing.
        if (isValidJson(message)) {
            writeToFile(message)
        }
    }

    /**
     * Tries an object first and then an array: "[1,2]" fails as an object and passes as an array,
     * while "hello" fails both and is rejected.
     */
    private fun isValidJson(json: String): Boolean {
        return try {
            JSONObject(json)
            true
        } catch (e: JSONException) {
            try {
                JSONArray(json)
                true
            } catch (e: JSONException) {
                false
            }
        }
    }

    /**
     * Callback for evaluateJavascript; the script's result is ignored and only the injection is
     * logged.
     */
    private fun onBootstrapInjected(res: String) {
        Logger.debug("Injected bootstrap.js")
    }

    fun injectBootstrap(webview: WebView) {
        val assetFileName = "bootstrap_and.js"
        // On any read failure the error is logged, bootstrapCode becomes null, and nothing is
        // injected.
        val bootstrapCode = try {
            val stream = context.assets.open(assetFileName)
            val code = stream.bufferedReader().use {
                it.readText()
            }
            stream.close()
            code
        } catch (e: Exception) {
            Logger.error(e, "Could not inject bootstrap.js")
            null
        }

        bootstrapCode?.let {
            // The prefix throws when window.$uxa already exists, so the page is not bootstrapped
            // twice. Otherwise it defines $uxa as a stub that queues its arguments in $uxa.q,
            // records the load time and URL, and passes each window "message" event to
            // Android.sendMessage, before the asset code runs; ${"$"} emits a literal dollar sign
            // in the Kotlin string.
            webview.evaluateJavascript(
                """//BOOTSTRAP
if (window.${"$"}uxa) {
    throw new Exception("UX-A already loaded on web view");
}
console.log("Loaded bootstrap android!");
window.${"$"}uxa = window.${"$"}uxa || function() {
  (window.${"$"}uxa.q = window.${"$"}uxa.q || []).push(arguments)
};
window.${"$"}uxa.l = +new Date;
window.${"$"}uxa.u = location.href;
${"$"}uxa('options', { capture: true });
${"$"}uxa('isAndroid', true);

window.addEventListener("message", function(event) {
    Android.sendMessage(event.data);
    }
);""" + it
                , ::onBootstrapInjected
            )
        }


    }

    companion object {
        private const val LOG_TAG = "EM"
    }


}

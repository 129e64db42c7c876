/*
 * Collects analytics events and sends them down two routes: through the injected UTSmartAnalytics
 * (plain events, events with JSON properties, Px events, user info) and by HTTP posts to a Sumo
 * Logic collector as JSON or plain text. The public track methods each build a fresh JSONObject,
 * fill it with session, video and profile fields, and end in trackEvent or trackMessage.
 * trackTestEvent turns milestone strings into display event names, and addCommonProperties adds
 * the tester identity, device id, app version and local time. The class keeps no state of its own
 * beyond its injected collaborators. trackSessionData is the one method that posts to Sumo and
 * then also reports through trackTestEvent.
 */
package com.drarano.recorder.common.analytics

import android.provider.Settings
import android.text.TextUtils
import app.appstart.ApplicationInformation
import app.appstart.DeviceHardware
import app.appstart.NetworkClient
import app.appstart.UTPreferences
import app.session2.SessionConfig
import app.tester.TestSession
import com.drarano.recorder.RecorderApplication
import com.drarano.recorder.data.ProfileStore
import com.drarano.recorder.data.UrlConfig
import com.drarano.recorder.data.models.api.UTDate
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.text.DecimalFormat
import timber.log.Timber

// Reports analytics events and posts log text to a Sumo Logic collector.
class SumoLogicEventLogger(private val activeSessionRepository: TestSession,
                                    private val testerInfo: ProfileStore,
                                    private val hardware: DeviceHardware,
                                    private val smartAnalytics: UTSmartAnalytics,
                                    private val utPreferences: UTPreferences) {

    /**
     * Posts information to a Sumo Logic service endpoint.
     */
    private fun postToSumo(message: String, format: PayloadFormat) {
        // The collector URL is the custom host root from UrlConfig when one is set, otherwise the
        // default collector host, with the receiver path appended. Only IOException is caught and
        // printed, so any other exception from the network client reaches the caller.
        try {

            // A custom host also serves the collector.
            val url = (UrlConfig(utPreferences).customHostRoot ?: "https://endpoint1.collection.us2.sumologic.com/") +
                    "receiver/v1/http/SUMO_COLLECTOR_TOKEN"

            // PayloadFormat only chooses the client call: JSON bodies go through postJson and
            // plain log text through postPlainText.
            when(format) {
                PayloadFormat.JSON -> NetworkClient.postJson(url, message, utPreferences)
                PayloadFormat.TEXT -> NetworkClient.postPlainText(url, message, utPreferences)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Mutates the given object in place, so fields that callers put afterwards sit beside these
     * common ones.
     */
    private fun addCommonProperties(eventObject: JSONObject) {
        val userInfo = testerInfo.getProfile()

        // With no profile, a plain "Missing Profile Info" event is sent instead, and none of the
        // common fields are added to the object.
        if (userInfo == null) {
            trackMessage("Missing Profile Info")
        } else {
            val context = RecorderApplication.getOrCreate()
            // A null or empty ANDROID_ID is stored as an empty string, so "public_udid" is always
            // present whenever a profile exists.
            val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

            eventObject.put("user_name", userInfo.username)
            eventObject.put("user_id", userInfo.id)
            eventObject.put("public_udid", if (TextUtils.isEmpty(androidId)) "" else androidId)
            val version = if (SessionConfig.studyUrl+" "+context != null) ApplicationInformation.buildVersion() else ""
            eventObject.put("version", version)

            // The local time is written with its time zone, so events from devices in different
            // zones can be ordered.
            var logDate = UTDate()
            eventObject.put("local_time", logDate.toLoggingDateWithTimeZone())
        }
    }

    /**
     * Returns -1 for any text that is not an int and logs it, for example "3" gives 3 while "" or
     * "abc" gives -1. A literal "-1" yields the same value as a failure.
     */
    private fun parseIntOrDefault(eventDetail: String): Int {
        try {
            return Integer.parseInt(eventDetail)
        } catch (e: NumberFormatException) {
            Timber.e("Could not convert $eventDetail to int")
        }

        return -1
    }

    /**
     * Below 10000 ms the seconds keep up to three decimals, so 2345 gives "2.345". From 10000 ms
     * up, whole seconds come from integer division, so 12345 gives "12" and 1234567 gives "1,234".
     */
    private fun formatElapsedSeconds(elapsedTime: Long): String {
        return if (elapsedTime < 10000)
            DecimalFormat("#,###.###").format(elapsedTime / 1000.0)
        else
            DecimalFormat("#,###").format(elapsedTime / 1000)
    }

    /**
     * Skips the put when the value is null or empty, or when the object is null, so blank fields
     * never appear as keys.
     */
    private fun putStringIfNotEmpty(putJobject: JSONObject?, key: String, value: String?) {
        if (!TextUtils.isEmpty(value) && putJobject != null)
            putJobject.put(key, value)

    }

    /**
     * Logs the method label first and then the exception with its stack, as two separate error
     * lines.
     */
    private fun logJsonError(e: Exception, methodName: String) {
        Timber.e("Failure creating JSON object for %s", methodName)
        Timber.e(e)
    }

    /**
     * Blank bulk type or session id become "none", and stackTrace must be non-null or the call
     * throws. For example bulk_type null, sessionId "abc", stackTrace "err" and s3handle "h" post
     * "BulkType: none\nerr: h\n\n abc" as plain text.
     */
    fun sendBulkTypeMessage(bulk_type: String?, sessionId: String?, stackTrace: String?, s3handle: String?) {
        val bulkType = if (bulk_type.isNullOrBlank()) "none" else bulk_type
        val session = if (sessionId.isNullOrBlank()) "none" else sessionId
        val trace: String = stackTrace!!
        val details = if (s3handle != null && s3handle.length != 0) "$trace: $s3handle" else trace
        val message = String.format("BulkType: %s\n%s\n\n %s", bulkType, details, session)
        postToSumo(message, PayloadFormat.TEXT)
    }


    /**
     * Produces "[user][sessionId:referenceId] message"; a null session or reference id prints as
     * "null" inside the brackets. The same text is also written to Timber at info level before
     * posting.
     */
    fun logFormattedEvent(message: String?) {
        val sessionId = activeSessionRepository.sessionId
        val sessionReferenceId = activeSessionRepository.referenceId
        val sessionString = "[$sessionId:$sessionReferenceId] "

        var userNameString = ""
        if (testerInfo.getProfile() != null) {
            userNameString = "[" + testerInfo.getProfile()!!.username + "]"
        }

        val formattedMessage = userNameString + sessionString + message
        Timber.i("Logging event to sumo : %s", formattedMessage)

        postToSumo(formattedMessage, PayloadFormat.TEXT)
    }

    /**
     * Sends up to two separate events under the same name: one with "session_id" set to the
     * bracketed session text, including its trailing space, and one with "user name" only when a
     * profile exists.
     */
    fun logSessionEvent(message: String) {
        val sessionId = activeSessionRepository.sessionId
        val sessionReferenceId = activeSessionRepository.referenceId
        val sessionString = "[$sessionId:$sessionReferenceId] "

        var userNameString = ""
        if (testerInfo.getProfile() != null) {
            userNameString = "[" + testerInfo.getProfile()!!.username + "]"
        }

        trackStringEvent(message, "session_id", sessionString)

        if (userNameString.isNotEmpty())
            trackStringEvent(message, "user name", userNameString)

    }

    fun trackSimpleEvent(eventName: String?) {
        trackDetailedEvent(eventName, null, null, null, null)
    }

    /**
     * Only eventName is reported, as a plain event through trackMessage; a null eventName throws.
     */
    fun trackDetailedEvent(eventName: String?, elapsedTime: String?, screenerCount: String?, testResultString: JSONObject?, verboseInfoString: JSONObject?) {
        trackMessage(eventName!!)
    }

    /**
     * Null values are skipped. A JSONException on one entry prints it and sends a plain event,
     * then the loop goes on, so the properties event is still sent with the remaining keys. A key
     * that is not a String throws ClassCastException, which is not caught here.
     */
    fun trackEventMap(eventName: String?, map: Map<*, *>) {
        val eventObject = JSONObject()

        for ((key, value) in map) {
            if (value != null) {
                try {
                    eventObject.put(key as String?, value)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    trackMessage(eventName!!)
                }

            }
        }

        logEvent(eventName, eventObject)
    }

    fun trackIntEvent(eventName: String?, parameterKey: String?, parameterValue: Int) {
        try {
            val testObject = JSONObject()
            testObject.put(parameterKey, parameterValue)

            logEvent(eventName, testObject)
        } catch (e: JSONException) {
            e.printStackTrace()
            trackMessage(eventName!!)
        }

    }

    fun trackStringEvent(eventName: String?, parameterKey: String?, parameterValue: String?) {
        try {
            val testObject = JSONObject()
            testObject.put(parameterKey, parameterValue)

            logEvent(eventName, testObject)
        } catch (e: JSONException) {
            e.printStackTrace()
            trackMessage(eventName!!)
        }

    }


    /**
     * Passes every argument straight to sendPxEvent; the optional ones default to null.
     */
    fun forwardToAnalytics(type: String,
                           studyUuid: String,
                           participantUuid: String,
                           key1: String? = null,
                           value1: String? = null,
                           linkType: String? = null,
                           link: String? = null) {

        smartAnalytics.sendPxEvent(type, studyUuid, participantUuid, key1, value1, linkType, link)
    }

    fun trackSessionData(
      availableSessionId: String?,
      sessionReferenceId: String?,
      s3trackingTrackingGuid: String?,
      eventName: String?,
      screenerCount: Int,
      eventDetail: String?,
      domain: String?,
      elapsedTime: Long
    ) {

        // screener_count is stored as text, and elapsed_time as the formatted seconds string
        // rather than milliseconds.
        val payloadObject = JSONObject()

        try {
            payloadObject.put("session_ref", sessionReferenceId)
            payloadObject.put("screener_count", screenerCount.toString())
            payloadObject.put("video_handle", s3trackingTrackingGuid)
            payloadObject.put("test_milestone", eventDetail)

            val elapsedTimeString = formatElapsedSeconds(elapsedTime)

            payloadObject.put("elapsed_time", elapsedTimeString)

            if (domain != null && domain.isNotEmpty())
                payloadObject.put("error_info", domain)

            // Common properties are added before log_type, and only after these puts is the whole
            // object serialized and posted as JSON.
            addCommonProperties(payloadObject)

            payloadObject.put("log_type", "session_data")
            postToSumo(payloadObject.toString(), PayloadFormat.JSON)

        } catch (e: JSONException) {
            logJsonError(e, "upload_file_data")
        }

        // Runs outside the try, so the milestone is still reported through trackTestEvent even
        // when building the Sumo payload failed.
        trackTestEvent(availableSessionId, sessionReferenceId, s3trackingTrackingGuid, eventName, eventDetail, domain)
    }

    /**
     * An empty result string means a task milestone reported this way gets task_index -1.0,
     * because "" does not parse as an int.
     */
    fun trackSessionEventShort(availableSessionId: String?, sessionReferenceId: String?, eventName: String?, eventDetail: String?) {
        val testResultString = ""

        trackSessionEventWithResult(availableSessionId, sessionReferenceId, eventName, eventDetail, testResultString)
    }

    fun trackSessionEventWithResult(availableSessionId: String?, sessionReferenceId: String?, eventName: String?, eventDetail: String?, testResult: String?) {
        // The empty video handle is dropped by putStringIfNotEmpty, so events sent through this
        // path carry no "video_handle" key.
        val s3trackingTrackingGuid = ""
        val testResultString = testResult ?: ""

        trackTestEvent(availableSessionId, sessionReferenceId, s3trackingTrackingGuid, eventName, eventDetail, testResultString)
    }

    fun trackSessionReference(eventName: String?) {
        // User info is set with -1.0 for both coordinates, and a null last user name throws inside
        // recordGeoLocation.
        recordGeoLocation(utPreferences.getLastUserId(), utPreferences.getLastUserName(),-1.0,-1.0)

        val payloadObject = JSONObject()
        try {
            val sessionId = utPreferences.getCurrentSessionId()
            payloadObject.put("session_reference_id", sessionId)

            // A null eventName throws a NullPointerException, which the JSONException handler does
            // not catch.
            trackEvent(eventName!!, payloadObject)
        } catch (e: JSONException) {
            logJsonError(e, "upload_file_data")
        }

    }

    // Reports the event under a name chosen from the milestone; unknown milestones are reported under their own name.
    fun trackTestEvent(availableSessionId: String?, sessionReferenceId: String?, s3trackingTrackingGuid: String?, eventName: String?,
                       eventDetail: String?, testResultString: String?) {

        // Empty or null ids are left out, and addCommonProperties runs before the switch, so every
        // branch sends these fields plus the profile fields.
        val payloadObject = JSONObject()
        try {
            putStringIfNotEmpty(payloadObject, "available_session_id", availableSessionId)
            putStringIfNotEmpty(payloadObject, "session_reference_id", sessionReferenceId)
            putStringIfNotEmpty(payloadObject, "video_handle", s3trackingTrackingGuid)
            putStringIfNotEmpty(payloadObject, "test_type", eventName)
            addCommonProperties(payloadObject)
            // A null eventDetail matches no case and falls to the else branch.
            when (eventDetail) {
                "test_reserved" -> trackEvent("Test Reserved", payloadObject)
                "Tap Decline" -> trackEvent("Tap Decline", payloadObject)
                "test_accepted" -> {

                    // Total RAM in MB is truncated to a whole number and stored as a string.
                    putStringIfNotEmpty(payloadObject, "device_ram", Integer.toString(hardware.getTotalRamMb().toInt()))
                    trackEvent("Test Start", payloadObject)
                }
                "test_task_start" -> {
                    // testResultString must be non-null here; its int value is stored as a float,
                    // for example "2" gives 2.0 and text that is not a number gives -1.0.
                    putFloat(payloadObject, "task_index", parseIntOrDefault(testResultString!!).toFloat())
                    trackEvent("Task Start", payloadObject)
                }
                "test_task_completed" -> {
                    putFloat(payloadObject, "task_index", parseIntOrDefault(testResultString!!).toFloat())
                    trackEvent("Task Complete", payloadObject)
                }
                "test_follow_up_begins" -> {
                    putFloat(payloadObject, "task_index", parseIntOrDefault(testResultString!!).toFloat())
                    trackEvent("Follow-up Start", payloadObject)
                }
                "test_follow_up_completed" -> {
                    putFloat(payloadObject, "task_index", parseIntOrDefault(testResultString!!).toFloat())
                    trackEvent("Follow-up End", payloadObject)
                }
                "test_recording_starts" -> {
                    // cpu_usage is always 0.0 for this milestone.
                    putFloat(payloadObject, "cpu_usage", 0.0f)
                    trackEvent("Recording Starts", payloadObject)
                }
                "test_error_canceled" -> {

                    // Unlike "test_canceled", the result here is whatever the caller passed, not a
                    // fixed label.
                    putStringIfNotEmpty(payloadObject, "device_ram", Integer.toString(hardware.getTotalRamMb().toInt()))
                    putStringIfNotEmpty(payloadObject, "result", testResultString)
                    trackEvent("Test End", payloadObject)
                }
                "test_canceled" -> {
                    putStringIfNotEmpty(payloadObject, "result", "Bailed")
                    trackEvent("Test End", payloadObject)
                }
                "test_problem_reported" -> {
                    putStringIfNotEmpty(payloadObject, "result", "Problem Reported")
                    trackEvent("Test End", payloadObject)
                }
                "Problem Reported" -> {
                    putStringIfNotEmpty(payloadObject, "device_ram", Integer.toString(hardware.getTotalRamMb().toInt()))
                    putStringIfNotEmpty(payloadObject, "result", "Problem Reported")
                    putStringIfNotEmpty(payloadObject, "reason", testResultString)
                    trackEvent("Test End", payloadObject)
                }
                "test_upload_restarted" -> {
                    trackEvent("Upload Restarted", payloadObject)
                }
                "test_upload_paused" -> trackEvent("Upload Paused", payloadObject)
                "test_upload_begins" -> trackEvent("Upload Start", payloadObject)
                "test_upload_failure" -> {
                    putStringIfNotEmpty(payloadObject, "result", "Failed")
                    trackEvent("Upload Failed", payloadObject)
                }
                "test_upload_canceled" -> {
                    putStringIfNotEmpty(payloadObject, "result", "Bailed")
                    trackEvent("Upload Failed", payloadObject)
                }
                "test_upload_complete" -> {
                    putStringIfNotEmpty(payloadObject, "result", "Completed")
                    trackEvent("Upload Complete", payloadObject)
                }
                "test_completed" -> {
                    putStringIfNotEmpty(payloadObject, "result", "Completed")
                    trackEvent("Test End", payloadObject)
                }
                "test_failure" -> {
                    putStringIfNotEmpty(payloadObject, "result", "Failure")
                    trackEvent("Test End", payloadObject)
                }
                "screener_task_begins" -> {
                    putStringIfNotEmpty(payloadObject, "screener_id", testResultString)
                    trackEvent("Screener Question Start", payloadObject)
                }
                "test_screener_passed" -> {
                    putStringIfNotEmpty(payloadObject, "result", "Passed")
                    putStringIfNotEmpty(payloadObject, "screener_id", testResultString)
                    trackEvent("Screener Question End", payloadObject)
                }
                "test_screener_server_problem" -> {
                    putStringIfNotEmpty(payloadObject, "result", "Server Problem")
                    putStringIfNotEmpty(payloadObject, "screener_id", testResultString)
                    trackEvent("Screener End", payloadObject)
                }
                "test_screener_failed" -> {
                    putStringIfNotEmpty(payloadObject, "result", "Failed")
                    putStringIfNotEmpty(payloadObject, "screener_id", testResultString)
                    // The same object goes out twice, first as a question end and then as the
                    // screener end, with identical properties.
                    trackEvent("Screener Question End", payloadObject)
                    trackEvent("Screener End", payloadObject)
                }
                "screener_quit" -> {
                    putStringIfNotEmpty(payloadObject, "result", "Bailed")
                    trackEvent("Screener End", payloadObject)
                }
                "test_screener_completed" -> {
                    putStringIfNotEmpty(payloadObject, "result", "Passed")
                    trackEvent("Screener End", payloadObject)
                }
                "test_recorder_alert_dismiss" -> {
                    putStringIfNotEmpty(payloadObject, "result", "Dismiss")
                    trackEvent("Recorder Alert", payloadObject)
                }
                "test_recorder_alert_accept" -> {
                    putStringIfNotEmpty(payloadObject, "result", "Accept")
                    trackEvent("Recorder Alert", payloadObject)
                }
                "Low Memory Alert" -> {
                    // The available RAM is passed through as the caller's text.
                    putStringIfNotEmpty(payloadObject, "available_ram", testResultString)
                    trackEvent("Low Memory Alert", payloadObject)
                }
                else -> {
                    // The payload's "Other" key carries any extra text, and eventDetail itself
                    // becomes the event name, so a null eventDetail throws here.
                    if(!TextUtils.isEmpty(testResultString))
                        putStringIfNotEmpty(payloadObject, "Other", testResultString)
                    trackEvent(eventDetail!!, payloadObject)
                }
            }

        } catch (e: JSONException) {
            logJsonError(e, "upload_file_data")
        }

    }

    /**
     * Stores the Float as given, keeping task indexes and CPU usage numeric, unlike the
     * string-valued fields.
     */
    private fun putFloat(jsonObject: JSONObject, key: String, value: Float) {
        jsonObject.put(key, value)
    }

    private fun logEvent(eventIdentifier: String?, eventObject: JSONObject) {
        trackEvent(eventIdentifier, eventObject)
    }

    /**
     * A null identifier drops the event silently instead of throwing.
     */
    private fun trackEvent(eventIdentifier: String?, eventObject: JSONObject) {
        if (eventIdentifier != null)
            smartAnalytics.trackEventWithProperties(eventIdentifier, eventObject)

    }

    /**
     * Sends a plain event with no properties.
     */
    private fun trackMessage(eventIdentifier: String) {
        smartAnalytics.trackEvent(eventIdentifier)
    }

    /**
     * lastUserName must be non-null; a null throws before anything reaches smartAnalytics.
     */
    fun recordGeoLocation(lastUserId: Int, lastUserName: String?, latitude: Double, longitude: Double) {
        smartAnalytics.setUserInfo(lastUserId, lastUserName!!, latitude, longitude)
    }

    /**
     * Selects the body encoding used by postToSumo.
     */
    private enum class PayloadFormat {
        JSON,
        TEXT
    }
}

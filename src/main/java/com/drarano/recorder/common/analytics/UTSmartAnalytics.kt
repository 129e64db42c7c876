/*
 * Sends analytics events down two paths. Generic events get their JSON properties merged with
 * cached user and device context. Each one is then logged, recorded as a Datadog RUM custom
 * action, and passed to DataService. PX events are built as typed request objects and recorded as
 * RUM actions too, then posted to PxApi on an IO coroutine. setUserInfo fills a user map that the
 * context cache holds by reference. setPxApis must run before any PX post, because the coroutine
 * reads the lateinit pxApis.
 */
package com.drarano.recorder.common.analytics

import android.content.Context
import android.os.Build
import android.provider.Settings
import api.PxApi
import app.appstart.ApplicationInformation
import app.appstart.DeviceHardware
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.drarano.recorder.common.analytics.datamodels.PXAnalyticsAppInfo
import com.drarano.recorder.common.analytics.datamodels.PXAnalyticsDeviceInfo
import com.drarano.recorder.common.analytics.datamodels.PXAnalyticsEvent
import com.drarano.recorder.common.analytics.datamodels.PXAnalyticsEventData
import com.drarano.recorder.common.analytics.datamodels.PXAnalyticsOSInfo
import com.drarano.recorder.data.DataService
import java.util.Locale
import org.json.JSONObject
import com.drarano.recorder.logging.Logger
import com.datadog.android.rum.GlobalRumMonitor
import com.datadog.android.rum.RumActionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UTSmartAnalytics(
    private val appContext: Context,
    private val applicationInformation: ApplicationInformation,
    private val hardware: DeviceHardware,
    private val dataFactoryContract: DataService
) {

    /**
     * The context cache stores this same map instance, so user values set after the cache exists
     * still appear in later events.
     */
    private val userProperties: MutableMap<String, Any?> = LinkedHashMap()
    /**
     * Built during construction; the constructor parameters it reads are already assigned by then.
     */
    private val deviceProperties: Map<String, Any?> = buildDeviceProperties()
    /**
     * Null until the first tracked event, then reused for the life of the instance.
     */
    private var cachedContextProperties: MutableMap<String, Any?>? = null

    private lateinit var pxApis: PxApi


    /**
     * Helper function to represent the device properties as a map
     */
    private fun buildDeviceProperties(): Map<String, Any?> {
        val deviceProperties = mutableMapOf<String, Any?>()

        // Set device attributes
        deviceProperties[deviceIdKey] = Settings.Secure.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID)
        // Read through the class itself, not the injected applicationInformation instance.
        deviceProperties[versionNumberKey] = ApplicationInformation.versionName()

        deviceProperties[deviceMftKey] = Build.MANUFACTURER
        deviceProperties[brandKey] = Build.BRAND
        deviceProperties[modelNumberKey] = Build.MODEL
        deviceProperties[osKey] = "Android"
        deviceProperties[osVersionKey] = Build.VERSION.RELEASE
        deviceProperties[formFactorKey] = if (hardware.isTablet()) "Tablet" else "Phone"
        deviceProperties[languageKey] = Locale.getDefault().toString()
        // The label depends only on whether applicationName() equals applicationId.
        deviceProperties[applicationNameKey] = if (applicationInformation.applicationName() == applicationInformation.applicationId) "Engage" else "UT Panel"
        deviceProperties[applicationIdKey] = applicationInformation.applicationId

        return deviceProperties
    }

    /**
     * Return the cached context if it exists, or build a new one
     */
    private fun getContextProperties(): MutableMap<String, Any?> {
        // The device map is rebuilt here rather than reusing deviceProperties. After this first
        // build nothing refreshes it, so a later locale change never reaches the language value.
        if (cachedContextProperties == null) {
            cachedContextProperties = mutableMapOf()
            (cachedContextProperties as MutableMap<String, Any?>)[userKey] = userProperties
            (cachedContextProperties as MutableMap<String, Any?>)[deviceKey] = buildDeviceProperties()
        }
        // Cannot be null here, because the branch above assigns it on the first call.
        return cachedContextProperties!!
    }

    /**
     * Build device info object in PX request format
     */
    private fun buildDeviceInfo() = PXAnalyticsDeviceInfo(
        PXAnalyticsAppInfo(applicationInformation.applicationId),
        Locale.getDefault().toString(),
        PXAnalyticsOSInfo("Android", Build.VERSION.RELEASE)
    )

    /**
     * Automatically called for every track event.
     * Receives the name and properties from the original caller
     */
    private fun trackToSmart(eventName: String, eventObject: JSONObject?) {
        // A null object becomes an empty one, so name-only events still carry the context and
        // collection.
        val json = eventObject ?: JSONObject()
        val gson = Gson()
        // Gson maps untyped JSON numbers to Double by default, so {"count": 3} arrives as 3.0.
        val eventProperties: HashMap<String, Any?> = gson.fromJson(json.toString(), object : TypeToken<HashMap<String, Any?>>() {}.type)
        val mergedProperties = eventProperties.toMutableMap()
        // Context is merged after the caller's properties, so a caller key named "user" or
        // "device" is overwritten. The collection value set next likewise replaces any caller
        // "collection" key.
        mergedProperties.putAll(getContextProperties())

        // Add the collection id
        mergedProperties[collectionKey] = "Default Collection"

        // Build the event from the properties
        val event = mapOf(
            eventKey to eventName,
            propertiesKey to mergedProperties,
        )

        // Track event
        Logger.info("$event")
        // The whole event map, including the nested properties, is attached as the action's
        // attributes.
        GlobalRumMonitor.get().addAction(RumActionType.CUSTOM, eventName, event)

        // Pass the event on to the data layer
        dataFactoryContract.postEvent(event)
    }

    /**
     * User has logged in so set the generic info
     */
    fun setUserInfo(id: Int, userName: String, rating: Double, paymentPending: Double) {
        // Set user attributes
        userProperties[userTypeKey] = "tester"
        // Writes go into the shared user map, so repeated logins overwrite earlier values. Every
        // later event carries them, even when the context cache already exists.
        userProperties[usernameKey] = userName
        userProperties[userIdKey] = id
        userProperties[ratingKey] = rating
        userProperties[paymentPendingKey] = paymentPending
    }

    /*********************************************************************************************
     * API metrics tracking
     ********************************************************************************************/

    fun setPxApis(pxApis: PxApi) {
        // Must be called before sendPxEvent's coroutine runs. Otherwise reading the lateinit
        // property throws inside the try, and the event is only logged as an error.
        this.pxApis = pxApis
    }

    /**
     * Track event with just a name
     */
    fun trackEvent(eventName: String) {
        // A null object is turned into empty properties by trackToSmart.
        trackToSmart(eventName, null)
    }

    /**
     * Track event with a generic object as the properties
     */
    fun trackEventWithProperties(eventName: String, eventObject: JSONObject) {
        trackToSmart(eventName, eventObject)
    }

    /**
     * Send a single event to the PX API
     */
    fun sendPxEvent(type: String, studyUuid: String, participantUuid: String, mediaUuid: String?, sequenceId: String?, sessionId: String?, elapsed: String?) {
        // Build device info first
        val deviceInfo = buildDeviceInfo()

        // Build the PX request event
        val event = PXAnalyticsEvent(type, studyUuid, participantUuid, deviceInfo, sequenceId, sessionId, mediaUuid, elapsed)
        // The event is built, logged and sent to RUM synchronously; only the network post is
        // deferred.
        Logger.info("PX Event:\n$event")

        // Track event separately
        val hawkEvent = HashMap<String, Any?>()
        // The PX event object is wrapped under the "event" key so RUM receives it as one
        // attribute.
        hawkEvent[eventKey] = event
        GlobalRumMonitor.get().addAction(RumActionType.CUSTOM, type, hawkEvent)

        // Now build the PX batch request and post the individual event
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // Each call posts a batch holding exactly one event.
                val eventsData = arrayListOf(PXAnalyticsEventData(event))
                pxApis.postEvents(eventsData)
            } catch (e: Exception) {
                // Any failure, network or otherwise, is logged and the event is dropped without
                // retry.
                Logger.error(e)
            }
        }
    }

    companion object {

        const val maxBatchSize: Int = 8

        //
        // Static keys
        //

        private const val eventKey: String = "event"
        /**
         * userKey and deviceKey hold nested maps inside the properties, not flat values.
         */
        private const val userKey: String = "user"
        private const val deviceKey: String = "device"
        private const val propertiesKey: String = "properties"
        private const val collectionKey: String = "collection"

        // User Properties
        private const val userIdKey: String = "user_id"
        /**
         * These keys are written only by setUserInfo, into the map placed under userKey.
         */
        private const val usernameKey: String = "username"
        private const val ratingKey: String = "rating"
        private const val paymentPendingKey: String = "payment_pending"
        private const val userTypeKey: String = "user_type"

        // Device Properties
        private const val deviceIdKey: String = "device_id"
        /**
         * These keys are filled by buildDeviceProperties and appear under deviceKey.
         */
        private const val versionNumberKey: String = "version_number"
        private const val deviceMftKey: String = "device_mft"
        private const val brandKey: String = "brand"
        private const val modelNumberKey: String = "model_number"
        private const val osKey: String = "os"
        private const val osVersionKey: String = "os_version"
        private const val formFactorKey: String = "form_factor"
        private const val applicationNameKey: String = "application_name"
        private const val applicationIdKey: String = "application_id"
        private const val languageKey: String = "language"
    }
}

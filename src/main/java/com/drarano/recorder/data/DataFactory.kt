/*
 * Implements DataService by turning most calls into HTTP requests against the host from UrlConfig,
 * and by delegating the rest to the GraphQL repository, the session repository or the local
 * UploadInfoStore. The usual REST path starts with buildUrl, which joins the host and a relative
 * path. A vendor Accept header and an Accept-Language tag from the default locale are added,
 * addAuthHeaders usually attaches the API token and the stored auth token, and
 * NetworkClient.newCall runs the request. Each ResponseCallback parses the body with Gson and
 * gives the caller's DataCallback either the typed result or an ErrorType.PARSE failure.
 * readPxUpload and readUpload parse the same stored upload string into two different types.
 */
package com.drarano.recorder.data

import android.net.Uri
import android.os.Build
import app.appstart.AccountHelper
import app.appstart.NetworkClient
import app.appstart.UTPreferences
import app.appstart.UploadInfoStore
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.drarano.recorder.common.network.ApolloRepository
import com.drarano.recorder.common.network.ResponseCallback
import com.drarano.recorder.data.models.MobileIntercept
import com.drarano.recorder.data.models.api.LegalConsent
import com.drarano.recorder.data.models.api.UTProfileInfo
import com.drarano.recorder.data.models.api.UTSession
import com.drarano.recorder.data.models.api.UTUpload
import com.drarano.recorder.px.executestudy.data.PXAnswerObject
import com.drarano.recorder.survey.upload.PXUpload
import io.reactivex.Completable
import io.reactivex.Single
import java.io.UnsupportedEncodingException
import java.lang.reflect.Type
import java.net.URLEncoder
import java.util.Locale
import errors.ErrorType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber

/**
 * All constructor dependencies are read-only vals and the class keeps no other fields, so each
 * method builds its own Request.Builder and its own anonymous ResponseCallback per call.
 */
class DataFactory constructor(
    private val uploadInfoStore: UploadInfoStore,
    private val graphQL: ApolloRepository,
    private val accountManager: AccountHelper,
    private val smartApiWrapper: SessionRepository,
    private val encryptedSharedPreferencesWrapper: EncryptedPreferencesWrapper,
    private val utHostManager: UrlConfig,
    private val utPreferences: UTPreferences
) : DataService {

    companion object {
        /**
         * This value is sent as X-Drarano-Api-Token on every call that goes through
         * addAuthHeaders, and also on isDeviceRestricted and registerAccount.
         */
        private const val API_TOKEN = "YOUR_API_TOKEN"
    }

    /**
     * A fresh GsonBuilder is built on every call so that PXAnswerObject.typeAdapter handles the
     * answer objects inside PXUpload. Any Gson exception propagates to the caller; readPxUpload
     * catches it and reports PARSE.
     */
    private fun parseUploadResult(input: String): PXUpload {
        return GsonBuilder()
            .registerTypeAdapter(PXAnswerObject::class.java, PXAnswerObject.typeAdapter)
            .create()
            .fromJson<PXUpload>(input, PXUpload::class.java)
    }

    /**
     * Swallows every exception and returns null instead. Gson also returns null for an empty body,
     * so callers that treat null as ErrorType.PARSE report an empty response the same way as
     * malformed JSON.
     */
    private fun parseJsonOrNull(
        input: String, type: Type
    ): Any? {
        return try {
            Gson().fromJson<Any>(input, type)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The token from accountManager wins; the encrypted preferences are only read when it is null.
     * If both are null, only the API token header is sent. The same builder is mutated and
     * returned, so callers may ignore the result and build the original builder, as
     * acceptLegalConsent and registerDevice do.
     */
    private fun addAuthHeaders(builder: Request.Builder): Request.Builder {
        builder.addHeader("X-Drarano-Api-Token", API_TOKEN)
        val authToken = getAuthToken() ?: encryptedSharedPreferencesWrapper.getAuthToken()
        if (authToken != null)
            // The header value is the literal scheme UTAT, a space, then the raw token, e.g. "UTAT
            // abc123".
            builder.addHeader("Authorization", "UTAT $authToken")
        return builder
    }

    private fun buildUrl(apiMethod: String): String {
        // apiMethod is appended with no separator, so any slash between host and path has to come
        // from the value getHostUrl returns.
        val hostUrl = utHostManager.getHostUrl()
        val url =
            StringBuilder(hostUrl).append(apiMethod).toString()
        // Only spaces, double quotes, < and > are percent-escaped; other characters, including &
        // and ? in query strings, pass through unchanged. For example, a path ending in
        // "model=Phone 5" becomes "model=Phone%205".
        return url.replace(" ".toRegex(), "%20")
            .replace("\"".toRegex(), "%22")
            .replace("<".toRegex(), "%3C")
            .replace(">".toRegex(), "%3E")
    }

    /**
     * Preferred source of the REST auth token; addAuthHeaders falls back to encrypted preferences
     * when this returns null.
     */
    private fun getAuthToken() = accountManager.getAuthToken()

    /**
     * Hands the token only to the GraphQL repository; addAuthHeaders reads its token from
     * accountManager and the encrypted preferences, not from here.
     */
    private fun storeToken(token: String) = graphQL.setBearerToken(token)

    /**
     * Fetches the sessions available to the tester
     */
    override fun getAvailableSessions(dataFactoryListener: DataCallback<in Collection<UTSession>>) {
        // Relative path resolved against the configured host by buildUrl.
        val url =
            buildUrl("available_sessions")
        val builder = Request.Builder()
            .url(url)
            .addHeader("Accept", "application/vnd.drarano.available_sessions-v2+json")
        val locale = Locale.getDefault()
        // BCP 47 tag of the device's default locale, e.g. "en-US" for English (United States); the
        // same Accept-Language step is repeated in every request method.
        val lang = locale.toLanguageTag()
        builder.addHeader("Accept-Language", lang)

        // Adds the API token and, when one is stored, the Authorization header to the same
        // builder.
        addAuthHeaders(builder)

        builder.get()

        val callback = object : ResponseCallback {

            override fun onFailure(errorType: ErrorType, errorResponse: String) {
                // The server's error text is dropped here. Only fetchMobileIntercept and registerAccount
                // pass errorResponse on to the listener.
                dataFactoryListener.onFailure(errorType, "")
            }

            override fun onSuccess(body: String) {
                // The anonymous TypeToken subclass keeps the generic Collection<UTSession> type at
                // runtime so Gson can build the elements as UTSession.
                val collectionType = object : TypeToken<Collection<UTSession>>() {

                }.type
                // A null result (empty or malformed body) is turned into a PARSE failure below
                // instead of an empty collection.
                val result = parseJsonOrNull(body, collectionType) as Collection<UTSession>?
                if (result != null) {
                    dataFactoryListener.onSuccess(result)
                } else {
                    dataFactoryListener.onFailure(ErrorType.PARSE, "")
                }
            }
        }

        val call = builder.build()
        // The request is queued through NetworkClient together with utPreferences; the callback
        // above receives the outcome.
        NetworkClient.newCall(call, callback, utPreferences)
    }

    /**
     * Delegates directly to the store; no network call is made.
     */
    override fun deleteUploadInfo() {
        uploadInfoStore.deleteUploadInfo()
    }

    /**
     * Posts the answers to a screener question of the given session
     */
    override fun postScreenerAnswer(
        sessionID: String,
        screenerID: String,
        questionID: String,
        answerIDArray: ArrayList<*>,
        dataFactoryListener: DataCallback<in UTSession>
    ) {
        // sessionID is inserted into the path without encoding; buildUrl escapes only spaces,
        // quotes and angle brackets.
        val url = "available_sessions/$sessionID/answer.json"
        val jsonObject = JSONObject()
        val jsonArray = JSONArray()
        // Builds a body such as {"screener_id":"s1","question_id":"q2","responses":[3,4]}, with
        // the answer IDs copied in the list's order.
        try {
            jsonObject.put("screener_id", screenerID)
            jsonObject.put("question_id", questionID)
            for (answerId in answerIDArray) {
                jsonArray.put(answerId)
            }
            jsonObject.put("responses", jsonArray)
        } catch (e: JSONException) {
            Timber.e(e, "postScreenerAnswer exception")
        }
        // The body has no media type of its own; the Content-Type header added below describes it
        // instead.
        val body = jsonObject.toString().toRequestBody(null)
        val requestBuilder = Request.Builder()
            .url(buildUrl(url))
            .addHeader("Accept", "application/vnd.drarano.available_sessions-v2+json")
            .addHeader("Content-Type", "application/vnd.drarano.available_sessions-v2+json")
        val locale = Locale.getDefault()
        val lang = locale.toLanguageTag()
        requestBuilder.addHeader("Accept-Language", lang)

        // PUT with the JSON body; the updated session comes back in the response.
        val finishedRequest = addAuthHeaders(requestBuilder)
            .put(body)
        val callback = object : ResponseCallback {
            override fun onFailure(errorType: ErrorType, errorResponse: String) {
                dataFactoryListener.onFailure(errorType, "")
            }

            override fun onSuccess(body: String) {
                // Any Gson exception, or a null result from an empty body, ends as ErrorType.PARSE
                // for the listener.
                val result = try {
                    Gson().fromJson<UTSession>(
                        body,
                        UTSession::class.java
                    )
                } catch (e: Exception) {
                    null
                }
                if (result != null) {
                    dataFactoryListener.onSuccess(result)
                } else {
                    dataFactoryListener.onFailure(ErrorType.PARSE, "")
                }
            }
        }

        NetworkClient.newCall(
            finishedRequest.build(),
            callback,
            utPreferences
        )
    }

    /**
     * Stores the upload info
     */
    override fun saveUpload(utUpload: UTUpload) {
        uploadInfoStore.saveUpload(utUpload)
    }

    /**
     * Declines the given available session
     */
    override fun declineSession(sessionID: String, dataFactoryListener: DataCallback<in UTSession>?) {
        // Decline is a PUT to the session's decline path with an empty, untyped body.
        val url = "available_sessions/$sessionID/decline"
        val body = "".toRequestBody(null)
        val requestBuilder = Request.Builder()
            .url(buildUrl(url))
            .addHeader("Accept", "application/vnd.drarano.available_sessions-v2+json")

        val locale = Locale.getDefault()
        val lang = locale.toLanguageTag()
        requestBuilder.addHeader("Accept-Language", lang)

        val finishedRequest = addAuthHeaders(requestBuilder)
            .put(body)

        val callback = object : ResponseCallback {
            override fun onFailure(errorType: ErrorType, errorResponse: String) {
                // The listener is optional; with a null listener, the request is still sent and
                // its outcome is dropped.
                dataFactoryListener?.onFailure(errorType, "")
            }

            override fun onSuccess(body: String) {
                val result = try {
                    Gson().fromJson<UTSession>(
                        body,
                        UTSession::class.java
                    )
                } catch (e: Exception) {
                    null
                }
                if (result != null) {
                    dataFactoryListener?.onSuccess(result)
                } else {
                    dataFactoryListener?.onFailure(ErrorType.PARSE, "")
                }
            }
        }

        NetworkClient.newCall(
            finishedRequest.build(),
            callback,
            utPreferences
        )
    }

    /**
     * Fetches the legal consents that have yet to be accepted
     */
    override fun pendingLegalConsents(dataFactoryListener: DataCallback<in Collection<LegalConsent>>) {
        // Unlike most endpoints here, this Accept type has no +json suffix; the body is still
        // parsed as JSON.
        val url = "pending_legal_consents"
        val requestBuilder = Request.Builder()
            .url(buildUrl(url))
            .addHeader("Accept", "application/vnd.drarano.pending_legal_consents-v1")
        val locale = Locale.getDefault()
        val lang = locale.toLanguageTag()
        requestBuilder.addHeader("Accept-Language", lang)

        val finishedRequest = addAuthHeaders(requestBuilder)
            .get()

        val callback = object : ResponseCallback {
            override fun onFailure(errorType: ErrorType, errorResponse: String) {
                dataFactoryListener.onFailure(errorType, "")
            }

            override fun onSuccess(body: String) {
                val collectionType = object : TypeToken<Collection<LegalConsent>>() {
                }.type
                // Same null-to-PARSE rule as getAvailableSessions: an empty body is a failure, not
                // an empty list.
                val result = parseJsonOrNull(body, collectionType) as Collection<LegalConsent>?
                if (result != null) {
                    dataFactoryListener.onSuccess(result)
                } else {
                    dataFactoryListener.onFailure(ErrorType.PARSE, "")
                }
            }
        }
        NetworkClient.newCall(
            finishedRequest.build(),
            callback,
            utPreferences
        )
    }

    /**
     * Fetches the mobile intercept
     */
    override fun fetchMobileIntercept(dataFactoryListener: DataCallback<in MobileIntercept>) {
        val url = "mobile_intercept"
        val requestBuilder = Request.Builder()
            .url(buildUrl(url))
            .addHeader("Accept", "application/vnd.drarano.mobile_intercept-v1+json")

        val locale = Locale.getDefault()
        val lang = locale.toLanguageTag()
        requestBuilder.addHeader("Accept-Language", lang)

        val finishedRequest = addAuthHeaders(requestBuilder)
            .get()

        val callback = object : ResponseCallback {
            override fun onFailure(errorType: ErrorType, errorResponse: String) {
                dataFactoryListener.onFailure(errorType, errorResponse)
            }

            override fun onSuccess(body: String) {
                // An empty body (no intercept) parses to null and is passed on as null.
                val mobileIntercepts = try {
                    // A Gson exception is reported as PARSE and the early return stops onSuccess
                    // from also being called.
                    Gson().fromJson(body, MobileIntercept::class.java)
                } catch (e: Exception) {
                    dataFactoryListener.onFailure(ErrorType.PARSE, "")
                    return
                }
                dataFactoryListener.onSuccess(mobileIntercepts)
            }
        }

        NetworkClient.newCall(
            finishedRequest.build(),
            callback,
            utPreferences
        )
    }

    /**
     * Requests the private panel screen recorder descriptor for the URL-encoded email
     */
    override fun fetchPrivatePanelDescriptor(email: String, callback: ResponseCallback) {
        // The query string is built by hand: email=<encoded>&device_type=android&locale=<locale>.
        val options = "mobile_screen_recorder_descriptor.json?email=" +
                try {
                    URLEncoder.encode(email, "UTF-8")
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                    email
                } +
                "&device_type=android" +
                "&locale=" + Locale.getDefault()
        val url = "private_panel_session/$options"

        val requestBuilder = Request.Builder().url(buildUrl(url))
        val locale = Locale.getDefault()
        val lang = locale.toLanguageTag()
        requestBuilder.addHeader("Accept-Language", lang)

        // No Accept header and no addAuthHeaders call, so neither the API token nor the
        // Authorization header is sent on this request.
        val finishedRequest = requestBuilder.get()

        // The caller's ResponseCallback gets the raw outcome; no parsing happens in this class.
        NetworkClient.newCall(finishedRequest.build(), callback, utPreferences)
    }

    override fun readPxUpload(dataFactoryListener: DataCallback<in PXUpload>) {
        // The stored string is the same one readUpload parses, here read as a PXUpload.
        val string = uploadInfoStore.readUploadInfo()
        if (string == null) {
            dataFactoryListener.onFailure(ErrorType.FATAL, "File not found")
        } else {
            // parseUploadResult throws on malformed input; the exception is logged at debug level
            // and mapped to PARSE.
            try {
                dataFactoryListener.onSuccess(parseUploadResult(string))
            } catch (e: Exception) {
                Timber.d(e)
                dataFactoryListener.onFailure(ErrorType.PARSE, "")
            }

        }
    }

    override fun acceptLegalConsent(dataFactoryListener: DataCallback<in UTSession>, consentTitle: String) {
        // Form-encoded body with a single confirmation_name field carrying the consent title.
        val requestBody = FormBody.Builder(null)
            .add("confirmation_name", consentTitle)
            .build()
        val builder = Request.Builder()
            .url(buildUrl("legal_confirmation"))
            .addHeader("Accept", "application/vnd.drarano.legal_confirmation-v1")
        val locale = Locale.getDefault()
        val lang = locale.toLanguageTag()
        builder.addHeader("Accept-Language", lang)
        // The return value is ignored; put mutates builder, which is what gets built at the end.
        addAuthHeaders(builder).put(requestBody)

        val callback = object : ResponseCallback {
            override fun onFailure(errorType: ErrorType, errorResponse: String) {
                dataFactoryListener.onFailure(errorType, "")
            }

            override fun onSuccess(body: String) {
                val session = try {
                    Gson().fromJson<UTSession>(body, UTSession::class.java)
                } catch (e: Exception) {
                    null
                }

                if (session != null) {
                    dataFactoryListener.onSuccess(session)
                } else {
                    dataFactoryListener.onFailure(ErrorType.PARSE, "")
                }
            }
        }


        NetworkClient.newCall(builder.build(), callback, utPreferences)
    }

    override fun fetchParticipantSignUp(email: String): Single<*> {
        // singleOrError turns the GraphQL stream into a Single that fails if the stream completes
        // without an item or emits more than one.
        return graphQL.observeByEmail(email).singleOrError()
    }

    override fun registerDevice(deviceInfo: String, dataFactoryListener: DataCallback<in UTSession>?) {
        val type = "application/json; charset=utf-8".toMediaType()
        // deviceInfo is sent verbatim as the JSON body; this class neither builds nor validates
        // it.
        val body = deviceInfo.toRequestBody(type)
        val request = Request.Builder()
            .url(buildUrl("devices"))
            .addHeader("Accept", "application/vnd.drarano.devices-v1+json")
        val locale = Locale.getDefault()
        val lang = locale.toLanguageTag()
        request.addHeader("Accept-Language", lang)
        // POST with auth headers, applied to the same request builder that is built below.
        addAuthHeaders(request).post(body)

        val callback = object : ResponseCallback {

            override fun onFailure(errorType: ErrorType, errorResponse: String) {
                dataFactoryListener?.onFailure(errorType, "")
            }

            override fun onSuccess(body: String) {
                val session = try {
                    Gson().fromJson<UTSession>(body, UTSession::class.java)
                } catch (e: Exception) {
                    null
                }

                if (session != null) {
                    dataFactoryListener?.onSuccess(session)
                } else {
                    dataFactoryListener?.onFailure(ErrorType.PARSE, "")
                }
            }
        }

        NetworkClient.newCall(request.build(), callback, utPreferences)
    }

    /**
     * Only completion or error of the config stream matters; any emitted items are discarded.
     */
    override fun requestEmailVerification(): Completable =
        graphQL.observeConfig().ignoreElements()

    /**
     * Fire-and-forget: the map is serialized with Gson and posted without an Accept header, and
     * the caller gets no result.
     */
    override fun postEvent(eventMap: Map<*, *>) {
        val json = Gson().toJson(eventMap)
        val type = "application/json; charset=utf-8".toMediaType()
        val requestBody = json.toRequestBody(type)

        val request = Request.Builder()
            .url(buildUrl("event_tracking"))
        val locale = Locale.getDefault()
        val lang = locale.toLanguageTag()
        request.addHeader("Accept-Language", lang)
        addAuthHeaders(request).post(requestBody)
        // A failure is only logged as a warning, and a success body is ignored.
        val callback = object : ResponseCallback {
            override fun onFailure(errorType: ErrorType, errorResponse: String) {
                Timber.w("Failed to post event!")
            }

            override fun onSuccess(body: String) {
            }
        }

        NetworkClient.newCall(request.build(), callback, utPreferences)
    }

    /**
     * Checks whether this device is on the restricted devices list;
     * an empty result means it is not
     */
    override fun isDeviceRestricted(
        uniqueId: String,
        dataFactoryListener: DataCallback<Any?>
    ) {
        // The query starts as restricted_devices.json?os=android, and each Build field is appended
        // only when non-empty.
        val buff = StringBuilder()
        buff.append("restricted_devices.json?")
        buff.append("os=").append("android")
        if (Build.VERSION.RELEASE.isNotEmpty()) {
            // Values are appended unencoded. A result like "...&os_version=13&model=Phone
            // 5&public_udid=abc" only has its space turned into %20 by buildUrl.
            buff.append("&os_version=").append(Build.VERSION.RELEASE)
        }
        if (Build.MANUFACTURER.isNotEmpty()) {
            buff.append("&manufacturer=").append(Build.MANUFACTURER)
        }
        if (Build.BRAND.isNotEmpty()) {
            buff.append("&brand=").append(Build.BRAND)
        }
        if (Build.MODEL.isNotEmpty()) {
            buff.append("&model=").append(Build.MODEL)
        }
        // An empty uniqueId leaves public_udid out of the query entirely.
        if (uniqueId.isNotEmpty()) {
            buff.append("&public_udid=").append(uniqueId)
        }
        val endpoint = buff.toString()

        val request = Request.Builder()
            .url(buildUrl(endpoint))
            .addHeader("Accept", "application/vnd.drarano.restricted_devices-v1+json")
            .addHeader("X-Drarano-Api-Token", API_TOKEN)
        val locale = Locale.getDefault()
        val lang = locale.toLanguageTag()
        request.addHeader("Accept-Language", lang)
        request.get()
        val callback = object : ResponseCallback {
            override fun onFailure(errorType: ErrorType, errorResponse: String) {
                dataFactoryListener.onFailure(errorType, "")
            }

            override fun onSuccess(body: String) {
                try {
                    // The body must be a JSON array. "[]" means success with a null value, any
                    // element means NOT_SUPPORTED, and a non-array body throws JSONException.
                    val arr = JSONArray(body)
                    if (arr.length() == 0) {
                        Timber.i("isDeviceRestricted succeeded and device is not on blacklist.")
                        dataFactoryListener.onSuccess(null)
                    } else {
                        Timber.w("isDeviceRestricted succeeded and DEVICE IS ON BLACKLIST!")
                        dataFactoryListener.onFailure(
                            ErrorType.NOT_SUPPORTED,
                            ""
                        )
                    }
                } catch (e: JSONException) {
                    // A body that is not a JSON array is reported to the listener as
                    // ErrorType.PARSE.
                    Timber.e("isDeviceRestricted json exception. Assuming all is well.")
                    Timber.w(e)
                    dataFactoryListener.onFailure(ErrorType.PARSE, "")
                }

            }
        }
        NetworkClient.newCall(request.build(), callback, utPreferences)
    }

    /**
     * Fetches the tester profile for the given client build
     */
    override fun fetchTesterProfile(buildNo: String, dataFactoryListener: DataCallback<in UTProfileInfo>) {
        // buildNo is placed in the query unencoded; the platform value is fixed to
        // android-dashboard.
        val endpoint = "testers?client_version=$buildNo&client_platform=android-dashboard"
        val request = Request.Builder()
            .url(buildUrl(endpoint))
            .addHeader("Accept", "application/vnd.drarano.tester-v2")
        val locale = Locale.getDefault()
        val lang = locale.toLanguageTag()
        request.addHeader("Accept-Language", lang)
        addAuthHeaders(request).get()

        val callback = object : ResponseCallback {
            override fun onFailure(errorType: ErrorType, errorResponse: String) {
                dataFactoryListener.onFailure(errorType, "")
            }

            override fun onSuccess(body: String) {
                val info = try {
                    Gson().fromJson<UTProfileInfo>(body, UTProfileInfo::class.java
                    )
                } catch (e: Exception) {
                    null
                }
                if (info != null) {
                    dataFactoryListener.onSuccess(info)
                } else {
                    dataFactoryListener.onFailure(ErrorType.PARSE, "")
                }
            }
        }

        NetworkClient.newCall(request.build(), callback, utPreferences)
    }

    /**
     * Registers new account
     */
    override fun registerAccount(
        uuid: String,
        firstName: String,
        lastName: String,
        password: String,
        userName: String,
        postalCode: String,
        unpaid: Boolean,
        payPalEmail: String,
        dataFactoryListener: DataCallback<in UTProfileInfo>
    ) {
        val formBody = FormBody.Builder(null)
        formBody.add("uuid", uuid)
        formBody.add("first_name", firstName)
        formBody.add("last_name", lastName)
        formBody.add("password", password)
        formBody.add("user_name", userName)
        // The country comes from the default locale, e.g. "US" for en_US, and is an empty string
        // when the locale has no country.
        formBody.add("country", Locale.getDefault().country)
        formBody.add("postal_code", postalCode)
        formBody.add("unpaid", unpaid.toString())
        formBody.add("paypal_email", payPalEmail)
        val urlEncodedBody = formBody.build()

        val request = Request.Builder()
            .url(buildUrl("my_panelist"))
            .addHeader("Accept", "application/vnd.drarano.my_panelist-v1")
            .addHeader("X-Drarano-Api-Token", API_TOKEN)
        val locale = Locale.getDefault()
        val lang = locale.toLanguageTag()
        request.addHeader("Accept-Language", lang)
        request.post(urlEncodedBody)

        val callback = object : ResponseCallback {
            override fun onFailure(errorType: ErrorType, errorResponse: String) {
                // Unlike most callbacks here, the server's error text is passed through to the
                // listener.
                dataFactoryListener.onFailure(errorType, errorResponse)
            }

            override fun onSuccess(body: String) {
                val info = try {
                    Gson().fromJson<UTProfileInfo>(body, UTProfileInfo::class.java)
                } catch (e: Exception) {
                    null
                }
                if (info != null) {
                    dataFactoryListener.onSuccess(info)
                } else {
                    dataFactoryListener.onFailure(ErrorType.PARSE, "")
                }
            }
        }

        NetworkClient.newCall(request.build(), callback, utPreferences)
    }

    override fun loginAsync(email: String, password: String): Single<*> {
        // Login goes through SessionRepository. This class stores no returned token;
        // setBearerToken is a separate call.
        return smartApiWrapper.login(email, password)
    }

    override fun setBearerToken(token: String) {
        // Forwards to storeToken, which passes the token to the GraphQL repository.
        storeToken(token)
    }

    override suspend fun reportSessionProblem(
        availableSessionId: String,
        description: String,
        category: String,
        recorderCategory: String,
        callback: ResponseCallback
    ) {
        // availableSessionId is appended to the query unencoded; the problem details go in the
        // form body.
        val url =
            "available_sessions/session_problems" +
                    "?available_session_id=" +
                    availableSessionId

        val formBuilder = FormBody.Builder(null)
        // Uri.encode percent-escapes the description before it is added; FormBody then applies its
        // own form encoding to that already escaped text.
        val encodeDescription = Uri.encode(description)
        formBuilder.add("description", encodeDescription)
        formBuilder.add("category", category)
        formBuilder.add("recorder_category", recorderCategory)

        val request = Request.Builder()
            .url(buildUrl(url))
            .addHeader("Accept", "application/vnd.drarano.session_problem-v1+json")

        val locale = Locale.getDefault()
        val lang = locale.toLanguageTag()
        request.addHeader("Accept-Language", lang)
        addAuthHeaders(request)
        request.post(formBuilder.build())

        // The caller's callback receives the raw outcome; nothing is parsed here.
        NetworkClient.newCall(request.build(), callback, utPreferences)
    }


    /**
     * Reads the stored upload info
     */
    override fun readUpload(dataFactoryListener: DataCallback<in UTUpload>) {
        val string = uploadInfoStore.readUploadInfo()
        if (string == null) {
            // When no upload info is stored, the listener gets FATAL with the message "File not
            // found". Otherwise the data is parsed with a plain Gson, without the PXAnswerObject
            // adapter that readPxUpload registers.
            dataFactoryListener.onFailure(ErrorType.FATAL, "File not found")
        } else {
            // A Gson exception, or a null result from an empty stored string, is reported as
            // ErrorType.PARSE.
            val upload = try {
                Gson().fromJson<UTUpload>(string, UTUpload::class.java)
            } catch (e: Exception) {
                null
            }
            if (upload != null) {
                dataFactoryListener.onSuccess(upload)
            } else {
                dataFactoryListener.onFailure(ErrorType.PARSE, "")
            }
        }
    }
}

package app.appstart

import android.content.Context
import android.net.Uri
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import timber.log.Timber

class InstallReferrerHandler(
    private val appContext: Context,
    private val utPreferences: UTPreferences
) {
    /**
     * State variable of the external InstallReferrerClient.
     */
    private lateinit var referrerClient: InstallReferrerClient

    /**
     * Fetches the install referrer only if no referrer has been stored before.
     * Otherwise the callback is told that no referrer is available.
     */
    internal fun fetchReferrer(callback: (ReferrerResult) -> Unit) {
        // if a referrer is already stored you should not compute a new one
        val hasReferrer = utPreferences.referrer.isNotEmpty()
        // A stored referrer means the install was already processed, so the callback gets
        // Unavailable without connecting to the Play Store.
        if (!hasReferrer) {
            // For creating a new connection, you need a new InstallReferrerClient instance.
            referrerClient = InstallReferrerClient
                .newBuilder(appContext)
                .build()
            // The callback runs from the listener once setup finishes. Every response
            // code leads to a callback.
            referrerClient.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    when (responseCode) {
                        InstallReferrerResponse.OK -> processReferrerData(callback)
                        InstallReferrerResponse.SERVICE_UNAVAILABLE -> handleServiceError(callback)
                        InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> handleUnsupportedApi(
                            callback
                        )
                        else -> handleServiceError(callback)
                    }
                }

                override fun onInstallReferrerServiceDisconnected() {
                    // The next fetchReferrer call builds a new client, because a client cannot
                    // reconnect after endConnection.
                    referrerClient.endConnection()
                }
            })
        } else {
            callback(ReferrerResult.Unavailable)
        }
    }

    /**
     * Requests the referrer from Play Services once the connection is established and
     * parses it in a ReferrerData object. When it contains a deeplink, the result is
     * reported as a success and the referrer is stored in the preferences.
     */
    private fun processReferrerData(callback: (ReferrerResult) -> Unit) {
        val response: ReferrerDetails = referrerClient.installReferrer
        val referrer: String = response.installReferrer
        val referrerData: ReferrerData = parseReferrer(referrer)
        // The connection is closed before the result is judged, so it ends whether or not a
        // deeplink was found.
        referrerClient.endConnection()
        // A referrer counts only with a non-empty deeplink. Without one it is not stored, so the
        // next fetchReferrer call queries the Play Store again.
        if (referrerData.deeplink.isNullOrEmpty()) {
            callback(ReferrerResult.Unavailable)
        } else if (referrerData.deeplink != null) {
            // Referrer is valid
            callback(ReferrerResult.Success(referrerData))
            // Stored after the callback. From then on fetchReferrer reports Unavailable without
            // connecting.
            utPreferences.referrer = referrer
        }
    }

    /**
     * Called when the service connection couldn't be established; no referrer is reported.
     */
    private fun handleServiceError(callback: (ReferrerResult) -> Unit) {
        Timber.e("Install Referrer Service couldn't be established.")
        callback(ReferrerResult.Unavailable)
        referrerClient.endConnection()
    }

    /**
     * Called when the Install Referrer API isn't available on the current Play Store app;
     * no referrer is reported.
     */
    private fun handleUnsupportedApi(callback: (ReferrerResult) -> Unit) {
        Timber.e("Install Referrer API not available on the current Play Store app.")
        callback(ReferrerResult.Unavailable)
        referrerClient.endConnection()
    }

    /**
     * Parses the given String to a ReferrerData object with the deeplink, shouldHideSignup
     * and UTM parameters. The referrer is decoded first (for example '%3D' to '=' and
     * '%26' to '&') so that its parameters can be split correctly.
     *
     * @param referrer the referrer as String received from the Play Store
     * @return a ReferrerData object containing the general important referrer attributes
     */
    fun parseReferrer(referrer: String?): ReferrerData {
        val referrerData = ReferrerData()
        referrer?.let {
            // The whole string is decoded before splitting. For example,
            // "deeplink%3Dx%26utm_source%3Dy" becomes "deeplink=x&utm_source=y", giving two pairs.
            val decodedReferrer = Uri.decode(referrer)
            val parameterList = decodedReferrer.split("&")
            val properties = mapOf(
                "deeplink" to ReferrerData::deeplink,
                "shouldHideSignup" to ReferrerData::shouldHideSignup,
                "utm_source" to ReferrerData::utmSource,
                "utm_medium" to ReferrerData::utmMedium,
                "utm_campaign" to ReferrerData::utmCampaign
            )
            for (pair in parameterList) {
                // Splitting happens at the first '='. "a=b=c" gives key "a" and value "b=c", and a
                // pair without '=' gives value "". Unknown keys are ignored, and for repeated keys
                // the last one wins. A null referrer returns all fields null.
                val key = pair.substringBefore("=")
                val value = pair.substringAfter("=", "")
                properties[key]?.set(referrerData, value)
            }
        }
        return referrerData
    }

    sealed class ReferrerResult {
        object Unavailable : ReferrerResult()
        data class Success(val referrerData: ReferrerData) : ReferrerResult()
    }

    data class ReferrerData(
        var deeplink: String? = null,
        var shouldHideSignup: String? = null,

        /**
         * Campaign data parameters
         */
        var utmSource: String? = null,
        var utmMedium: String? = null,
        var utmCampaign: String? = null,
    )

    companion object
}

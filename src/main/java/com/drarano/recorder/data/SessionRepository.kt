/*
 * Wraps DraranoApi for the tester calls. It reads the saved token from EncryptedPreferencesWrapper
 * at call time and sends it as "UTAT <token>" in the Authorization header. When no token is
 * stored, each authenticated method returns an error Single or Completable carrying "No token
 * found" and makes no request. login returns the new token without storing it, so the token must
 * be saved before the other methods can succeed.
 */
package com.drarano.recorder.data

import com.drarano.recorder.data.models.api.TestDescriptor
import com.drarano.recorder.data.models.api.UTProfileInfo
import com.drarano.recorder.data.models.api.UTSession

import io.reactivex.Completable
import io.reactivex.Single

import java.util.Locale

class SessionRepository(private val smartApi: DraranoApi,
                        private val encryptedSharedPreferencesWrapper: EncryptedPreferencesWrapper,
                        private val locale: DeviceLocale) {

    /**
     * Computed once per instance, so a later locale change is not seen. It gives a BCP 47 tag such
     * as en-US, while DeviceLocale gives en_US for the locale query.
     */
    private val languageTag = Locale.getDefault().toLanguageTag()

    /**
     * Gets the information related to an user profile.
     */
    fun getTesterProfile(buildVersion: String):  Single<UTProfileInfo> {
        // The token is read when this method runs, not when the Single is subscribed, so a token
        // saved later is not picked up by this Single.
        val token: String? = encryptedSharedPreferencesWrapper.getAuthToken()
        return if (token != null) {
            smartApi.getProfileInfo(languageTag, API_TESTER_MIME_TYPE, API_KEY,
                    "UTAT $token", buildVersion, "android-dashboard")
        } else {
            Single.error(Throwable("No token found"))
        }
    }

    /**
     * Returns a test descriptor for recording.
     */
    fun getRecorderDescriptor(sessionId: String): Single<TestDescriptor> {
        val token: String? = encryptedSharedPreferencesWrapper.getAuthToken()
        return if (token != null) {
            smartApi.getScreenRecorderDescriptor(languageTag, DEVICE_TYPE_ANDROID, sessionId, locale.getLocale(), API_KEY,
                     "UTAT $token")
        }  else {
            Single.error(Throwable("No token found"))
        }
    }

    /**
     * Returns an auth token for a user via their credentials.
     */
    fun login(email: String, password: String): Single<String> {
        // No stored token is needed here; the form posts the raw credentials with only the API
        // key.
        return smartApi.createAuthToken(languageTag, API_KEY,
                email, password)
                .map { response ->  response.authToken }
    }

    /**
     * Logs the current user out.
     */
    fun logout(): Completable {
        val token: String? = encryptedSharedPreferencesWrapper.getAuthToken()
        return if (token != null) {
            // Uses the auth-token media type as Accept, unlike the tester type used for the
            // profile call.
            smartApi.deleteAuthToken(languageTag, API_TOKEN_MIME_TYPE,
                    API_KEY, "UTAT $token")
        } else {
            Completable.error(Throwable("No token found"))
        }
    }

    fun acceptInvitation(invitationId: String): Single<UTSession> {
        val token: String? = encryptedSharedPreferencesWrapper.getAuthToken()
        return if (token != null) {
            smartApi.acceptSession(languageTag, invitationId, API_KEY, "UTAT $token")
        } else {
            Single.error(Throwable("No token found"))
        }
    }

    /**
     * Invitations and sessions share the decline endpoint, so this only forwards the id.
     */
    fun declineInvitation(invitationId: String): Completable {
        return declineSession(invitationId)
    }

    fun declineSession(sessionId: String): Completable {
        val token: String? = encryptedSharedPreferencesWrapper.getAuthToken()
        return if (token != null) {
            smartApi.declineSession(languageTag, sessionId, API_KEY, "UTAT $token")
        } else {
            Completable.error(Throwable("No token found"))
        }
    }

    /**
     * Returns a test descriptor for preview recording.
     */
    val previewDescriptor: Single<TestDescriptor>
        get() {
            // A fresh Single is built on every read. The token goes both in Authorization and as
            // the encrypted_token query, with no API key header.
            val token: String? = encryptedSharedPreferencesWrapper.getAuthToken()
            return if (token != null) {
                smartApi.getPreviewDescriptor(languageTag, "UTAT $token", token, PREVIEW)
            } else {
                Single.error(Throwable("No token found"))
            }
        }

    companion object {
        private const val DEVICE_TYPE_ANDROID = "android"
        private const val API_KEY = "YOUR_API_TOKEN"
        private const val PREVIEW = "preview_android"
        private const val API_TESTER_MIME_TYPE = "application/vnd.drarano.tester-v2"
        private const val API_TOKEN_MIME_TYPE = "application/vnd.drarano.api_user_authentication_token-v1+json"
    }
}

/*
 * Manages the tester's auth token and session, and fetches tester data from the REST and GraphQL
 * sources into local stores. The token lives in encrypted preferences and is mirrored into the
 * GraphQL client's bearer; clearSession undoes both. fetchProfile and fetchAndCacheUser each write
 * their part into the shared TesterProfile. loadTester runs both and then builds a Tester from
 * that shared state. Several methods send analytics events as a side effect.
 */
package com.drarano.recorder.data.usecase

import timber.log.Timber
import app.appstart.AccountHelper
import app.appstart.ApplicationInformation
import app.appstart.EmulatorDetector
import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import com.drarano.recorder.common.network.ApolloRepository
import com.drarano.recorder.data.DataService
import com.drarano.recorder.data.EncryptedPreferencesWrapper
import com.drarano.recorder.data.ProfileStore
import com.drarano.recorder.data.SessionRepository
import com.drarano.recorder.data.models.api.UTProfileInfo
import com.drarano.recorder.data.models.local.Tester
import com.drarano.recorder.data.models.local.UTDeviceInfo
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.graphql.ConnectWithPaypalMutation
import app.graphql.GetTesterInfoQuery
import app.session2.SessionConfig
import app.tester.TesterProfile

class TesterSessionUseCase(
    private val dataFactory: DataService,
    private val encryptedSharedPreferencesWrapper: EncryptedPreferencesWrapper,
    private val graphQL: ApolloRepository,
    private val smartApiWrapper: SessionRepository,
    private val applicationInformation: ApplicationInformation,
    private val testerRepository: TesterProfile,
    private val deviceInfo: UTDeviceInfo,
    private val testerInfo: ProfileStore,
    private val utAnalytics: SumoLogicEventLogger,
    private val utGlobals: SessionConfig,
    private val utAccountManager: AccountHelper,
) {

    /**
     * Prefers the stored token and falls back to the account manager. Example: stored null and
     * account "abc" means "abc" is saved with the true flag, set as bearer and returned. If both
     * are null, nothing is written and the bearer is left unchanged.
     */
    fun resolveAuthToken(): String? {
        val token = encryptedSharedPreferencesWrapper.getAuthToken() ?: utAccountManager.getAuthToken()
        if (token != null && token != encryptedSharedPreferencesWrapper.getAuthToken()) {
            encryptedSharedPreferencesWrapper.saveAuthToken(token, true)
            graphQL.setBearerToken(token)
        } else if (token != null) {
            graphQL.setBearerToken(token)
        }
        return token
    }

    /**
     * Order matters: save, register the device using deviceInfo's string form, then set the
     * bearer. Unlike resolveAuthToken and signIn, this save passes no second argument.
     */
    fun setAuthToken(token: String) {
        encryptedSharedPreferencesWrapper.saveAuthToken(token)
        dataFactory.registerDevice(deviceInfo.toString(), null)
        graphQL.setBearerToken(token)
    }

    /**
     * Clears the bearer first, then the stored session, the profile, the accounts, and resets
     * progress to 0.
     */
    fun clearSession() {
        graphQL.setBearerToken(null)
        encryptedSharedPreferencesWrapper.clearSession()
        testerRepository.reset()
        utAccountManager.removeAllAccounts()
        utGlobals.setProgress(0)
    }

    /**
     * Returns fetchSingleConfig's Single unchanged, so nothing runs until a caller subscribes.
     */
    fun sendDeleteAccountConfirmation() = graphQL.fetchSingleConfig()

    /**
     * Writes the token only when it differs from the stored one, then registers the device and
     * sets the bearer, as setAuthToken does.
     */
    fun signIn(email: String, password: String) = smartApiWrapper.login(email, password).map { token ->
        if (encryptedSharedPreferencesWrapper.getAuthToken() != token) {
            // These writes happen inside map, so they run only when the caller subscribes and
            // login emits a token.
            encryptedSharedPreferencesWrapper.saveAuthToken(token, setLoggedin = true)
        }
        dataFactory.registerDevice(deviceInfo.toString(), null)
        graphQL.setBearerToken(token)
        token
    }

    /**
     * A null currentUser is still passed to applyUserData. The !! then throws, and Rx delivers
     * that throw as an error.
     */
    fun fetchAndCacheUser() = graphQL.fetchSingleDefault().map {
        testerRepository.applyUserData(it.currentUser)
        testerInfo.setTesterDetails(testerRepository.toTesterDetails())
        it.currentUser!!
    }

    fun loadTester(): Single<Tester> {
        // The zipped values are discarded; the Tester comes from the repository after both fetches
        // have written into it. If either fetch fails, the whole Single fails.
        return Singles.zip(fetchProfile(), fetchAndCacheUser()) .map {
            testerRepository.toTester()
        }
    }

    /**
     * Blocks an IO thread on the Single. Any exception is logged and becomes null, and a null
     * currentUser is returned as null rather than as an error.
     */
    suspend fun refreshUser(): GetTesterInfoQuery.CurrentUser? {
        return withContext(Dispatchers.IO) {
            try {
                val response = graphQL.fetchSingleDefault().blockingGet()
                testerRepository.applyUserData(response.currentUser)
                testerInfo.setTesterDetails(testerRepository.toTesterDetails())
                response.currentUser
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
        }
    }

    /**
     * Stores the profile in both the repository and testerInfo, and records geolocation with
     * rating and pending payment converted to Double. Emulator runs send two extra events.
     */
    fun fetchProfile(): Single<UTProfileInfo> = smartApiWrapper.getTesterProfile(applicationInformation.getDashboardBuildVersion()).map { profile ->
        testerRepository.applyProfileInfo(profile)
        testerInfo.saveProfile(profile)
        utAnalytics.recordGeoLocation(profile.id, profile.username, profile.rating.toDouble(), profile.pendingPaymentPending.toDouble())
        if (EmulatorDetector.isEmulator()) {
            utAnalytics.trackIntEvent("Android Emulator User", "user id", profile.id)
            utAnalytics.trackStringEvent("Android Emulator User", "user name", profile.username)
        }
        profile
    }

    // True when no listed panel has a type other than "my_panel"; null when the call failed.
    suspend fun isPanelAvailable(): Boolean? {
        val response = graphQL.fetchSession()
        // Errors are checked before data is read, so a partial response with errors still gives
        // null.
        if (response.hasErrors()) {
            Timber.e("Could not complete call, ${response.errors}")
            return null
        }
        val panels = response.data?.currentUser?.testerProfile?.panels?.nodes
        // Null panels or an empty list give true, and ["my_panel"] gives true. ["other"] gives
        // false, and so does a null entry, because its null type differs from "my_panel".
        return panels?.firstOrNull { panel -> panel?.type != "my_panel" } == null
    }

    fun getCurrentTester(): Tester {
        return testerRepository.toTester()
    }

    fun logOut(): Completable {
        // Logged when the Completable is created, even if it is never subscribed.
        utAnalytics.trackSimpleEvent("Log out")
        return smartApiWrapper.logout()
    }

    fun validateCode(code: String): Boolean? {
        // blockingGet blocks the calling thread until the mutation finishes. A null mutation
        // result makes this return null.
        val paypal: ConnectWithPaypalMutation.Data = graphQL.submitCode(code).blockingGet()
        return paypal.connectWithPaypalMutation?.success
    }

}

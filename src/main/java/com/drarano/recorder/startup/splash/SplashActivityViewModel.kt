/*
 * Runs the splash screen's startup checks and turns their outcome into one-shot navigation events
 * and UI flags. Launch parameters come from the saved state or from a new intent and are applied
 * first. A feature-flag check then either sends the screen to the status page or starts the step
 * chain at START. Most step handlers end the chain by emitting an event or setting a UI flag, or
 * call handleStep with the next step: referrer, Android version, app version, blacklist, preview
 * test, onboarding carousel, cached login. After each callback-based check the chain resumes on
 * ioDispatcher. currentStep is shared by the chain, checkFeatureFlags and onLoginResult.
 */
package com.drarano.recorder.startup.splash

import com.drarano.recorder.logging.Logger
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.appstart.ApplicationInformation
import app.appstart.FeatureGates
import app.appstart.InstallReferrerHandler
import app.appstart.UTPreferences
import app.session2.SessionConfig
import app.ui.base.ScopedViewModel
import app.ui.base.UiState
import appupdate.AppUpdateChecker
import kotlinx.coroutines.CoroutineDispatcher
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.drarano.recorder.common.analytics.LogReporter
import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import com.drarano.recorder.common.utils.extensions.addQueryParam
import com.drarano.recorder.data.DataCallback
import com.drarano.recorder.data.DataService
import com.drarano.recorder.data.EncryptedPreferencesWrapper
import com.drarano.recorder.data.UrlConfig
import com.drarano.recorder.data.models.local.UTDeviceInfo
import com.drarano.recorder.data.usecase.FeatureFlag
import com.drarano.recorder.data.usecase.FeatureFlagRepository
import com.drarano.recorder.data.usecase.TesterSessionUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.android.play.core.appupdate.AppUpdateInfo
import errors.ErrorType

/**
 * The base class gets a default SplashUiState, with every flag false. Because the init block calls
 * handleLaunchParams, the startup flow begins as soon as the view model is constructed.
 */
class SplashActivityViewModel(
    private val dataFactory: DataService,
    private val deviceInfo: UTDeviceInfo,
    private val applicationInformation: ApplicationInformation,
    private val utAnalytics: SumoLogicEventLogger,
    private val appVersionManager: AppUpdateChecker,
    private val testerUseCase: TesterSessionUseCase,
    private val encryptedSharedPreferencesWrapper: EncryptedPreferencesWrapper,
    private val utHostManager: UrlConfig,
    private val featureFlagUseCase: FeatureFlagRepository,
    private val sendLogs: LogReporter,
    private val utPreferences: UTPreferences,
    private val installReferrerUtil: InstallReferrerHandler,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
    savedStateHandle: SavedStateHandle,
) : ScopedViewModel<SplashActivityViewModel.SplashUiState>(SplashActivityViewModel.SplashUiState()) {

    /**
     * Events go through a SharedFlow with no replay. An event emitted while the screen is not
     * collecting is dropped.
     */
    sealed class SplashEvent {
        data class LaunchAccountCreationView(val newAccountType: String) : SplashEvent()
        data class LaunchDeeplinkActivity(val deeplink: String) : SplashEvent()
        object NavigateToHome : SplashEvent()
        object NavigateToMyPanel : SplashEvent()
        object NavigateToOnboardingCarousel : SplashEvent()
        data class LaunchParticipantChecklist(val payPalCode: String?) : SplashEvent()
        object NavigateToPreviewTest : SplashEvent()
        object NavigateToSignIn : SplashEvent()
        object NavigateToLogin : SplashEvent()
        object NavigateToOnboarding : SplashEvent()
        data class ShowStackInfo(val message: String) : SplashEvent()
        object NavigateToStatusPage : SplashEvent()
        data class ShowUpdateScreen(val appUpdateInfo: AppUpdateInfo) : SplashEvent()
    }

    /**
     * Flags the screen renders. This class only ever sets them to true and never clears them.
     */
    data class SplashUiState(
        val isGuestUser: Boolean = false,
        val showDeviceBlackListed: Boolean = false,
        val showNotSupportedAndroidVersion: Boolean = false
    ) : UiState

    /**
     * Holds the "code" query parameter of the last deeplink read, or null if it had none. It is
     * passed once to LaunchParticipantChecklist and then cleared.
     */
    private var verificationCode: String? = null

    private val _events = MutableSharedFlow<SplashEvent>()
    val events: SharedFlow<SplashEvent> = _events.asSharedFlow()
    /**
     * Last step given to handleStep or set directly. checkFeatureFlags reads it: UNKNOWN starts
     * the chain, WAITING_FOR_LOGIN_RESULT leaves it idle, and any other value sends onboarding.
     */
    private var currentStep = SplashStep.UNKNOWN

    /**
     * WAITING_FOR_LOGIN_RESULT and UNKNOWN are markers with no handler in handleStep.
     */
    enum class SplashStep {
        START,
        CHECK_INSTALL_REFERRER,
        ANDROID_VERSION,
        APP_VERSION,
        BLACKLIST,
        PREVIEW_TEST,
        CACHED_LOGIN,
        WAITING_FOR_LOGIN_RESULT,
        ONBOARDING_CAROUSEL,
        UNKNOWN
    }

    companion object

    /**
     * isPrivatePanel and isMyPanel are set only by onLoginResult. hasEncryptedToken is set by
     * readDeeplink and never reset here, so once a token link is read, checkPreviewTest always
     * chooses the preview test.
     */
    private var isPrivatePanel = false
    private var isMyPanel = false
    private var hasEncryptedToken = false

    init {
        if (utPreferences.isGuestUser) {
            viewModelScope.launch {
                state.update { it?.copy(isGuestUser = true) }
            }
        }
        handleLaunchParams(
            savedStateHandle["deeplinkUri"],
            savedStateHandle["com.drarano.buildnumber"],
            savedStateHandle["com.drarano.host"]
        )
    }

    /**
     * checkInstallReferrer only registers a callback and returns. So the ShowStackInfo event below
     * is emitted while the referrer lookup may still be pending.
     */
    private suspend fun startSplash() {
        Logger.info(
            "BUILD_NUM: %s",
            applicationInformation.buildNumber
        )
        Logger.info(
            "BUILD_DATE: %s",
            applicationInformation.buildDate
        )
        Logger.info(">>>>>>>>>>>>>>>>>>>>>>>")
        Logger.info(deviceInfo.toLogglyString())
        Logger.info("SDK: %s", Build.VERSION.SDK_INT)
        SessionConfig.studyUrl = "Production"
        handleStep(SplashStep.CHECK_INSTALL_REFERRER)

        // Show which host the app points to, unless it is a production build on the production host
        if (applicationInformation.environment == "production" && (applicationInformation.environment != "production" || utHostManager.isProd)) return
        // For example, an environment of "staging" emits "App: <appName> pointing to :<hostUrl>".
        val appName = "App: ${applicationInformation.appName} pointing to :${utHostManager.hostUrl}"
        _events.emit(SplashEvent.ShowStackInfo(appName))

    }

    /**
     * A Success result with a deeplink ends the chain with LaunchDeeplinkActivity, appending
     * shouldHideSignup as a query parameter when present. Unavailable continues to
     * ANDROID_VERSION. Emissions are launched in viewModelScope because the callback is not
     * suspending.
     */
    private fun checkInstallReferrer() {
        installReferrerUtil.fetchReferrer { result ->
            when (result) {
                is InstallReferrerHandler.ReferrerResult.Success -> {
                    val referrer = result.referrerData
                    referrer.deeplink?.let {
                        var finalDeeplink = it
                        referrer.shouldHideSignup?.let { shouldHideSignup ->
                            finalDeeplink = it.addQueryParam("shouldHideSignup", shouldHideSignup)
                        }
                        viewModelScope.launch {
                            _events.emit(SplashEvent.LaunchDeeplinkActivity(finalDeeplink))
                        }
                    }
                }

                is InstallReferrerHandler.ReferrerResult.Unavailable -> {
                    viewModelScope.launch {
                        handleStep(SplashStep.ANDROID_VERSION)
                    }
                }
            }
        }
    }

    /**
     * Also reached from onLoginResult. A null token goes to login; otherwise the device is
     * registered and the profile or tester is loaded.
     */
    private suspend fun checkCachedLogin() {
        val authToken = testerUseCase.resolveAuthToken()
        if (authToken == null) {
            showLogin()
        } else {
            resolveSession()
        }
    }

    /**
     * Last gate before the stored session is checked.
     */
    private suspend fun checkOnboardingCarousel() {
        if (encryptedSharedPreferencesWrapper.shouldShowOnboardingCarousel()) {
            _events.emit(SplashEvent.NavigateToOnboardingCarousel)
        } else {
            handleStep(SplashStep.CACHED_LOGIN)
        }
    }

    /**
     * A token taken from a deeplink outranks the carousel and the cached login.
     */
    private suspend fun checkPreviewTest() {
        if (hasEncryptedToken) {
            _events.emit(SplashEvent.NavigateToPreviewTest)
        } else {
            handleStep(SplashStep.ONBOARDING_CAROUSEL)
        }
    }

    /**
     * Sets a UI flag instead of emitting an event; the chain stops here.
     */
    private fun showUnsupportedAndroidVersion() {
        utAnalytics.trackSimpleEvent("Unsupported Android version")
        state.update { it?.copy(showNotSupportedAndroidVersion = true) }
    }

    /**
     * Ends the chain. The device is reported to analytics and the log sender, then the screen is
     * flagged.
     */
    private fun blacklistDevice() {
        utAnalytics.trackSimpleEvent("Device is blacklisted")
        sendLogs.sendLog("Device is on system blacklist")
        state.update { it?.copy(showDeviceBlackListed = true) }
    }

    private suspend fun runPreviewTest() {
        handleStep(SplashStep.PREVIEW_TEST)
    }

    /**
     * The step is recorded before it runs so a concurrent checkFeatureFlags sees it. Handlers call
     * handleStep for the next step, so synchronous steps run nested inside one call until a
     * callback-based check returns.
     */
    private suspend fun handleStep(item: SplashStep) {
        currentStep = item
        when (item) {
            SplashStep.START -> startSplash()
            SplashStep.CHECK_INSTALL_REFERRER -> checkInstallReferrer()
            SplashStep.ANDROID_VERSION -> checkAndroidVersion()
            SplashStep.APP_VERSION -> checkAppVersion()
            SplashStep.BLACKLIST -> checkBlacklist()
            SplashStep.PREVIEW_TEST -> checkPreviewTest()
            SplashStep.ONBOARDING_CAROUSEL -> checkOnboardingCarousel()
            SplashStep.CACHED_LOGIN -> checkCachedLogin()
            else -> {}
        }
    }

    /**
     * Each read overwrites verificationCode, with null when the link has no code. A token replaces
     * any existing session: clearSession runs before setAuthToken.
     */
    private fun readDeeplink(uriData: Uri) {
        val encryptedToken = uriData.getQueryParameter("encrypted_token")
        verificationCode = uriData.getQueryParameter("code")
        encryptedToken
            ?.let {
                testerUseCase.clearSession()
                testerUseCase.setAuthToken(it)
                hasEncryptedToken = true
            }
    }

    /**
     * blockingGet blocks the calling thread until the profile request finishes. Success goes to
     * sign-in; any exception is logged and falls back to login.
     */
    private suspend fun loadProfile() {
        try {
            testerUseCase.fetchProfile().blockingGet()
            _events.emit(SplashEvent.NavigateToSignIn)


        } catch (e: Exception) {
            Logger.error(e)
            showLogin()
        }
    }

    /**
     * An approved tester goes home. An unapproved tester gets the checklist with the stored code,
     * which is then cleared so a later run passes null. On failure the session is cleared so the
     * cached token is not tried again, and login is shown.
     */
    private suspend fun loadTesterInfo() {
        try {
            val tester = testerUseCase.loadTester().blockingGet()
            if (!tester.unapproved) {
                _events.emit(SplashEvent.NavigateToHome)
            } else {
                _events.emit(SplashEvent.LaunchParticipantChecklist(verificationCode))
                verificationCode = null
            }
        } catch (e: Exception) {
            Logger.error(e)
            utAnalytics.logFormattedEvent(
                "Error GetTesterInfo graphQL query: APP_VERSION: 8.12.2 \n OPERATION_HASH: 2d9237350a5a5d251aa50ad9bc4a77b4575f2ff34b7e3e6493ce19e8631b1665 \nERROR: ${e.message}"
            )
            FirebaseCrashlytics.getInstance()
                .log(
                    "Error GetTesterInfo graphQL query: APP_VERSION: 8.12.2 \n OPERATION_HASH: 2d9237350a5a5d251aa50ad9bc4a77b4575f2ff34b7e3e6493ce19e8631b1665 \n ERROR: $e"
                )
            testerUseCase.clearSession()
            showLogin()
        }
    }

    /**
     * The deeplink is read first so hasEncryptedToken is set before the chain reaches
     * PREVIEW_TEST. Resetting currentStep to UNKNOWN lets the following flag check start the chain
     * again, including after onNewIntent.
     */
    private fun handleLaunchParams(
        uriData: Uri?,
        buildNumber: String?,
        host: String?
    ) {
        uriData?.let { readDeeplink(it) }
        currentStep = SplashStep.UNKNOWN
        utAnalytics.trackSimpleEvent("Launch")

        buildNumber?.let {
            // buildNumber must be a decimal integer string; toInt throws on anything else.
            applicationInformation.setBuildNumber(it.toInt())
            Logger.info("Setting build number to %s", it)
        }
        if (host != null && utHostManager.hostUrl != host) {
            // The stored host gets UrlConfig.smartPath appended to the passed value.
            utHostManager.setHostUrl(host + UrlConfig.smartPath)
            Logger.info("Setting host url to %s", host)
        }

        checkFeatureFlags()
    }

    /**
     * Brand matching is a case-insensitive prefix check; models must match exactly. For example,
     * brand "Samsung" with model "SM-P5200" gives true, and the same model under another brand
     * gives false.
     */
    private fun isBlacklistedDevice(): Boolean {
        return Build.BRAND.startsWith(
            "samsung",
            ignoreCase = true
        ) && (Build.MODEL == "SM-P5210" || Build.MODEL == "SM-P5200" || Build.MODEL == "SM-P5220")
    }

    private suspend fun runBlacklistStep() {
        handleStep(SplashStep.BLACKLIST)
    }

    /**
     * Runs on ioDispatcher, and the logout listener is registered before either flag is read. For
     * example, DISABLE=false and LOGOUT=true shows the status page, while DISABLE=true skips that
     * branch whatever LOGOUT is.
     */
    private fun checkFeatureFlags() {
        viewModelScope.launch(ioDispatcher) {
            featureFlagUseCase.registerLogoutListener()
            val disableLogoutFeature = featureFlagUseCase.resolveValue(FeatureFlag.DISABLE_LOGOUT_USER_AND_SHOW_STATUS_PAGE_FEATURE)
            if (!disableLogoutFeature && featureFlagUseCase.resolveValue(FeatureFlag.LOGOUT_USER_AND_SHOW_STATUS_PAGE)) {
                // The flags may be known before the screen collects events, and an event no one collects is lost
                _events.subscriptionCount.first { it > 0 }
                _events.emit(SplashEvent.NavigateToStatusPage)
            } else {
                // Step dispatch switches to mainDispatcher, so START and its synchronous
                // successors begin on the main dispatcher.
                withContext(mainDispatcher) {
                    when (currentStep) {
                        SplashStep.WAITING_FOR_LOGIN_RESULT -> {
                            //do nothing
                        }

                        SplashStep.UNKNOWN -> handleStep(SplashStep.START)
                        else -> _events.emit(SplashEvent.NavigateToOnboarding)
                    }
                }
            }
        }
    }


    /**
     * The device is registered using deviceInfo's string form before either load. isPrivatePanel
     * comes from the last login result and is false otherwise.
     */
    private suspend fun resolveSession() {
        dataFactory.registerDevice(deviceInfo.toString(), null)
        if (isPrivatePanel) {
            loadProfile()
        } else {
            loadTesterInfo()
        }
    }

    /**
     * Launches its own coroutine so non-suspending code can call it; the event is emitted after
     * this returns.
     */
    private fun showLogin() {
        Logger.info("No saved token found. Show login screen.")
        viewModelScope.launch {
            _events.emit(SplashEvent.NavigateToLogin)
        }
    }

    /**
     * Ends the chain; the blacklist and later steps do not run.
     */
    private suspend fun emitUpdateAvailable(appUpdateInfo: AppUpdateInfo) {
        utAnalytics.trackSimpleEvent("App Update Available")
        _events.emit(SplashEvent.ShowUpdateScreen(appUpdateInfo))
    }

    /**
     * FeatureGates decides support; when it refuses, only the UI flag is set.
     */
    private suspend fun checkAndroidVersion() {
        if (FeatureGates.isAllowed().not()) {
            showUnsupportedAndroidVersion()
        } else {
            handleStep(SplashStep.APP_VERSION)
        }
    }

    /**
     * When shouldCheckBlacklist is true, the update check is skipped entirely. The callback
     * branches on appUpdateInfo being non-null, not on updateAvailable.
     */
    private suspend fun checkAppVersion() {
        if (applicationInformation.shouldCheckBlacklist) {
            runBlacklistStep()
        } else {
            appVersionManager.checkForUpdate(object : AppUpdateChecker.AppUpdateCallback {
                override fun onResult(updateAvailable: Boolean, appUpdateInfo: AppUpdateInfo?) {
                    viewModelScope.launch(ioDispatcher) {
                        if (appUpdateInfo != null) {
                            emitUpdateAvailable(appUpdateInfo)
                        } else {
                            runBlacklistStep()
                        }
                    }
                }
            })
        }
    }

    /**
     * The local model check runs first. In the server check, only a NOT_SUPPORTED failure
     * blacklists the device; any other failure, or any success payload, continues to the preview
     * test.
     */
    private suspend fun checkBlacklist() {
        if (isBlacklistedDevice()) {
            blacklistDevice()
        } else {
            dataFactory.isDeviceRestricted(
                deviceInfo.publicUdid,
                object : DataCallback<Any?> {
                    override fun onFailure(
                        type: ErrorType,
                        error: String
                    ) {
                        viewModelScope.launch(ioDispatcher) {
                            if (type == ErrorType.NOT_SUPPORTED) {
                                blacklistDevice()
                            } else {
                                runPreviewTest()
                            }
                        }
                    }

                    override fun onSuccess(o: Any?) {
                        viewModelScope.launch(ioDispatcher) {
                            runPreviewTest()
                        }
                    }
                })
        }
    }


    /**
     * Applies the new intent's deeplink, build number and host the same way init does, then
     * restarts the flow through the flag check.
     */
    fun onNewIntent(intent: Intent) {
        handleLaunchParams(
            intent.data,
            intent.getStringExtra("com.drarano.buildnumber"),
            intent.getStringExtra("com.drarano.host")
        )
    }

    /**
     * Marking WAITING_FOR_LOGIN_RESULT stops a flag check that finishes later from restarting the
     * chain. isMyPanel takes precedence over newAccount; otherwise checkCachedLogin runs with the
     * new isPrivatePanel value.
     */
    fun onLoginResult(data: Intent) {
        currentStep = SplashStep.WAITING_FOR_LOGIN_RESULT
        isPrivatePanel = data.getBooleanExtra("isPrivatePanel", false)
        isMyPanel = data.getBooleanExtra("isMyPanel", false)

        val newAccountType = data.getStringExtra("newAccount")
        viewModelScope.launch(ioDispatcher) {
            when {
                isMyPanel -> {
                    _events.emit(SplashEvent.NavigateToMyPanel)
                }

                newAccountType != null -> {
                    _events.emit(SplashEvent.LaunchAccountCreationView(newAccountType))
                }

                else -> {
                    checkCachedLogin()
                }
            }
        }
    }


}

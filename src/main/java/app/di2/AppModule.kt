/*
 * Provider methods that build the app's collaborators and hand most of them out under an interface
 * type such as DataService, ExecuteStudyViewContract, StudyRecorder, ProfileStore or
 * ModuleCallback. The class keeps no state of its own, so the only order between calls is the one
 * set by parameters. For example, the results of provideLdConfig and provideLdContext are the
 * inputs of provideLdClient. Two pairs offer alternatives for one type: a richer or a basic study
 * screen controller, and a StudyRecorder with or without a PxApi.
 */
package app.di2

import android.app.Application
import android.content.Context
import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.android.LDClient
import com.launchdarkly.sdk.android.LDConfig
import com.drarano.recorder.common.analytics.LogReporter
import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import com.drarano.recorder.common.enhanced_metrics.EnhancedMetricsCollector
import com.drarano.recorder.common.network.ApolloRepository
import com.drarano.recorder.data.DataFactory
import com.drarano.recorder.data.DataService
import com.drarano.recorder.data.EncryptedPreferencesWrapper
import com.drarano.recorder.data.ProfileStore
import com.drarano.recorder.data.SessionRepository
import com.drarano.recorder.data.UrlConfig
import com.drarano.recorder.data.usecase.FeatureFlagRepository
import com.drarano.recorder.execute_study.ExecuteStudyViewContract
import com.drarano.recorder.execute_study.ExecuteStudyViewController
import com.drarano.recorder.execute_study.JsonStudyRecorder
import com.drarano.recorder.execute_study.StudyRecorder
import com.drarano.recorder.px.executestudy.MicrophoneCheckViewModel
import com.drarano.recorder.px.executestudy.PXExecuteStudyViewController
import app.appstart.AccountHelper
import app.appstart.ActivityResolver
import app.appstart.ApplicationInformation
import app.appstart.DeviceHardware
import app.appstart.InstallReferrerHandler
import app.appstart.NotificationHelper
import app.appstart.UTPreferences
import app.appstart.UploadInfoStore
import app.notify.ModuleCallback
import app.session2.PendoUserInfoSync
import app.tester.TestSession
import floating.FloatingViewHelper
import api.PxApi
import px.session.PxAnswerSubmitter

class AppModule {

    /**
     * Hands out the application-wide Context, which lives as long as the process rather than any
     * one activity.
     */
    fun provideAppContext(application: Application): Context = application.applicationContext

    /**
     * Whatever the method name suggests, the result is an InstallReferrerHandler built from the
     * Application and the shared UTPreferences.
     */
    fun provideUtFile(application: Application, utPreferences: UTPreferences): InstallReferrerHandler =
        InstallReferrerHandler(application, utPreferences)

    /**
     * Turns on automatic environment attributes and registers one secondary environment, named
     * "test", beside the primary mobile key.
     */
    fun provideLdConfig(utHostManager: UrlConfig) = LDConfig.Builder(LDConfig.Builder.AutoEnvAttributes.Enabled)
        .mobileKey("YOUR_LAUNCHDARKLY_MOBILE_KEY")
        .secondaryMobileKeys(mutableMapOf(Pair("test", "YOUR_LAUNCHDARKLY_TEST_MOBILE_KEY")))
        .build()

    /**
     * Every install evaluates flags against the one fixed context key "mobile-contributor", so
     * targeting by key cannot tell devices apart.
     */
    fun provideLdContext() = LDContext.builder("mobile-contributor").build()

    /**
     * Passes its seven dependencies to DataFactory in parameter order and exposes the result only
     * as DataService.
     */
    fun provideDataFactory(
        utFile: UploadInfoStore,
        graphQL: ApolloRepository,
        accountManager: AccountHelper,
        smartApiWrapper: SessionRepository,
        encryptedSharedPreferencesWrapper: EncryptedPreferencesWrapper,
        utHostManager: UrlConfig,
        utPreferences: UTPreferences
    ): DataService = DataFactory(
        utFile,
        graphQL,
        accountManager,
        smartApiWrapper,
        encryptedSharedPreferencesWrapper,
        utHostManager,
        utPreferences
    )

    /**
     * LDClient.init starts the flag client and blocks the calling thread for up to 10 seconds
     * while it waits for the first flag values, then returns the client even if that wait runs
     * out.
     */
    fun provideLdClient(application: Application, ldConfig: LDConfig, ldContext: LDContext) =
        LDClient.init(application, ldConfig, ldContext, 10)

    fun provideAppLifecycle(application: Application): ModuleCallback = NotificationHelper(application)

    /**
     * Variant that also takes a FloatingViewHelper and a MicrophoneCheckViewModel.
     * provideExecuteStudyBasic builds the plain ExecuteStudyViewController from the other eleven
     * dependencies.
     */
    fun provideExecuteStudy(
        activityUtils: ActivityResolver,
        activeSessionRepository: TestSession,
        applicationContext: Context,
        testerInfo: ProfileStore,
        analytics: SumoLogicEventLogger,
        enhancedMetricsCollector: EnhancedMetricsCollector,
        hardware: DeviceHardware,
        sendLogs: LogReporter,
        utHostManager: UrlConfig,
        featureFlagUseCase: FeatureFlagRepository,
        applicationInformation: ApplicationInformation,
        floatingViewHelper: FloatingViewHelper,
        pXExecuteStudyViewModel: MicrophoneCheckViewModel
    ): ExecuteStudyViewContract = PXExecuteStudyViewController(
        activityUtils,
        activeSessionRepository,
        applicationContext,
        testerInfo,
        analytics,
        enhancedMetricsCollector,
        hardware,
        sendLogs,
        utHostManager,
        featureFlagUseCase,
        applicationInformation,
        floatingViewHelper,
        pXExecuteStudyViewModel
    )

    /**
     * The StudyRecorder here is a PxAnswerSubmitter, which, unlike the one from
     * provideExecuteStudyFallback, also receives a PxApi.
     */
    fun provideStudyExecutor(
        utFile: UploadInfoStore,
        hardware: DeviceHardware,
        appInformation: ApplicationInformation,
        pxApis: PxApi
    ): StudyRecorder =
        PxAnswerSubmitter(
            utFile,
            hardware,
            appInformation,
            pxApis
        )

    /**
     * Both this method and provideExecuteStudy return ExecuteStudyViewContract, so which
     * controller a screen gets depends only on which provider is used. The eleven shared arguments
     * are passed in the same order in both, and that order must match each constructor.
     */
    fun provideExecuteStudyBasic(
        activityUtils: ActivityResolver,
        activeSessionRepository: TestSession,
        applicationContext: Context,
        testerInfo: ProfileStore,
        analytics: SumoLogicEventLogger,
        enhancedMetricsCollector: EnhancedMetricsCollector,
        hardware: DeviceHardware,
        sendLogs: LogReporter,
        utHostManager: UrlConfig,
        featureFlagUseCase: FeatureFlagRepository,
        applicationInformation: ApplicationInformation
    ): ExecuteStudyViewContract = ExecuteStudyViewController(
        activityUtils,
        activeSessionRepository,
        applicationContext,
        testerInfo,
        analytics,
        enhancedMetricsCollector,
        hardware,
        sendLogs,
        utHostManager,
        featureFlagUseCase,
        applicationInformation,
    )

    /**
     * This StudyRecorder gets no network API, only the upload info store, hardware and app
     * information.
     */
    fun provideExecuteStudyFallback(
        utFile: UploadInfoStore,
        hardware: DeviceHardware,
        appInformation: ApplicationInformation
    ): StudyRecorder = JsonStudyRecorder(
        utFile,
        hardware,
        appInformation
    )

    /**
     * The ProfileStore used by study screens is built on the shared UTPreferences.
     */
    fun provideTesterInfo(utPreferences: UTPreferences): ProfileStore = PendoUserInfoSync(utPreferences)
}

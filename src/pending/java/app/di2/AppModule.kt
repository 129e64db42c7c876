package app.di2

import android.app.Application
import android.content.Context
import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.android.LDClient
import com.launchdarkly.sdk.android.LDConfig
import com.drarano.recorder.common.analytics.Analytics
import com.drarano.recorder.common.analytics.LogSender
import com.drarano.recorder.common.enhanced_metrics.EnhancedMetricsCollector
import com.drarano.recorder.common.network.GraphQLService
import com.drarano.recorder.data.DataFactory
import com.drarano.recorder.data.DataSource
import com.drarano.recorder.data.EncryptedSharedPreferencesWrapper
import com.drarano.recorder.data.SmartApiWrapper
import com.drarano.recorder.data.TesterInfo
import com.drarano.recorder.data.UrlConfig
import com.drarano.recorder.data.usecase.FeatureFlagUseCase
import com.drarano.recorder.execute_study.AnswerSubmitter
import com.drarano.recorder.execute_study.DefaultExecuteStudyManager
import com.drarano.recorder.execute_study.ExecuteStudyManager
import com.drarano.recorder.px.executestudy.PXExecuteStudyManager
import com.drarano.recorder.px.executestudy.PXExecuteStudyViewModel
import core.ActivityUtils
import app.appstart.ApplicationInformation
import core.DefaultAppLifecycle
import core.Hardware
import core.UserAccountManager
import core.UtFile
import core.UtFileManager
import app.appstart.UTPreferences
import floating.FloatingViewHelper
import lifecycle.AppLifecycle
import prefs.PreferencesTesterInfo
import api.PxApi
import px.session.PxAnswerSubmitter
import session.ActiveSessionRepository

class AppModule {

    /**
     * Hands out the application context, so holders never keep an Activity alive.
     */
    fun provideAppContext(application: Application): Context = application.applicationContext

    fun provideUtFile(application: Application, utPreferences: UTPreferences): UtFileManager =
        UtFileManager(application, utPreferences)

    /**
     * With AutoEnvAttributes.Enabled, LaunchDarkly adds device and application attributes to the
     * evaluation context automatically.
     */
    fun provideLdConfig(utHostManager: UrlConfig) = LDConfig.Builder(LDConfig.Builder.AutoEnvAttributes.Enabled)
        .mobileKey("YOUR_LAUNCHDARKLY_MOBILE_KEY")
        .secondaryMobileKeys(mutableMapOf(Pair("test", "YOUR_LAUNCHDARKLY_TEST_MOBILE_KEY")))
        .build()

    /**
     * Every install evaluates flags under the same context key, so targeting by key cannot
     * distinguish devices.
     */
    fun provideLdContext() = LDContext.builder("mobile-contributor").build()

    fun provideDataFactory(
        utFile: UtFile,
        graphQL: GraphQLService,
        accountManager: UserAccountManager,
        smartApiWrapper: SmartApiWrapper,
        encryptedSharedPreferencesWrapper: EncryptedSharedPreferencesWrapper,
        utHostManager: UrlConfig,
        utPreferences: UTPreferences
    ): DataSource = DataFactory(
        utFile,
        graphQL,
        accountManager,
        smartApiWrapper,
        encryptedSharedPreferencesWrapper,
        utHostManager,
        utPreferences
    )

    /**
     * LDClient.init blocks the calling thread for up to 10 seconds while it waits for initial flag
     * values, then returns even if they have not arrived.
     */
    fun provideLdClient(application: Application, ldConfig: LDConfig, ldContext: LDContext) =
        LDClient.init(application, ldConfig, ldContext, 10)

    fun provideAppLifecycle(application: Application): AppLifecycle = DefaultAppLifecycle(application)

    /**
     * Variant that also takes a FloatingViewHelper and a PXExecuteStudyViewModel.
     * provideExecuteStudyBasic builds the plain DefaultExecuteStudyManager from the other eleven
     * dependencies.
     */
    fun provideExecuteStudy(
        activityUtils: ActivityUtils,
        activeSessionRepository: ActiveSessionRepository,
        applicationContext: Context,
        testerInfo: TesterInfo,
        analytics: Analytics,
        enhancedMetricsCollector: EnhancedMetricsCollector,
        hardware: Hardware,
        sendLogs: LogSender,
        utHostManager: UrlConfig,
        featureFlagUseCase: FeatureFlagUseCase,
        applicationInformation: ApplicationInformation,
        floatingViewHelper: FloatingViewHelper,
        pXExecuteStudyViewModel: PXExecuteStudyViewModel
    ): ExecuteStudyManager = PXExecuteStudyManager(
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
     * Submits answers through PxApi. provideExecuteStudyFallback builds the same kind of submitter
     * without any PxApi.
     */
    fun provideStudyExecutor(
        utFile: UtFile,
        hardware: Hardware,
        appInformation: ApplicationInformation,
        pxApis: PxApi
    ): AnswerSubmitter =
        PxAnswerSubmitter(
            utFile,
            hardware,
            appInformation,
            pxApis
        )

    fun provideExecuteStudyBasic(
        activityUtils: ActivityUtils,
        activeSessionRepository: ActiveSessionRepository,
        applicationContext: Context,
        testerInfo: TesterInfo,
        analytics: Analytics,
        enhancedMetricsCollector: EnhancedMetricsCollector,
        hardware: Hardware,
        sendLogs: LogSender,
        utHostManager: UrlConfig,
        featureFlagUseCase: FeatureFlagUseCase,
        applicationInformation: ApplicationInformation
    ): ExecuteStudyManager = DefaultExecuteStudyManager(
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

    fun provideExecuteStudyFallback(
        utFile: UtFile,
        hardware: Hardware,
        appInformation: ApplicationInformation
    ): AnswerSubmitter = com.drarano.recorder.execute_study.DefaultAnswerSubmitter(
        utFile,
        hardware,
        appInformation
    )

    fun provideTesterInfo(utPreferences: UTPreferences): TesterInfo = PreferencesTesterInfo(utPreferences)
}

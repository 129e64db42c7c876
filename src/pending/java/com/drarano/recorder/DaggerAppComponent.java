package com.drarano.recorder;

import android.app.Activity;
import com.apollographql.apollo3.ApolloClient;
import android.app.Service;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.WindowManager;

import androidx.lifecycle.SavedStateHandle;
import androidx.work.WorkerParameters;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.launchdarkly.sdk.LDContext;
import com.launchdarkly.sdk.android.LDClient;
import com.launchdarkly.sdk.android.LDConfig;
import com.drarano.recorder.cardsort.CardSortActivity;
import com.drarano.recorder.cardsort.CardSortActivityViewModel;
import com.drarano.recorder.cardsort.CardSortActivityViewModelKeyFactory;
import com.drarano.recorder.cardsort.CardSortActivity_MembersInjector;
import com.drarano.recorder.common.analytics.AnalyticsManager;
import com.drarano.recorder.common.analytics.AnalyticsTracker;
import com.drarano.recorder.common.analytics.UTSmartAnalytics;
import com.drarano.recorder.common.enhanced_metrics.EnhancedMetricsCollector;
import com.drarano.recorder.common.network.AuthorizationInterceptor;
import com.drarano.recorder.common.network.GraphQLClient;
import com.drarano.recorder.common.network.RequestHeadersInterceptor;
import com.drarano.recorder.create_account.CreateAccountActivity;
import com.drarano.recorder.create_account.CreateAccountViewModel;
import com.drarano.recorder.create_account.CreateAccountViewModelKeyFactory;
import com.drarano.recorder.create_account.about.AboutYourselfViewModel;
import com.drarano.recorder.create_account.completed.RegistrationCompletedViewModel;
import com.drarano.recorder.create_account.create_credentials.CreateCredentialsViewModel;
import com.drarano.recorder.create_account.location.LocationViewModel;
import com.drarano.recorder.create_account.payment.PaymentInfoViewModel;
import com.drarano.recorder.create_account.welcome.RegistrationWelcomeViewModel;
import com.drarano.recorder.data.ApiRepository;
import com.drarano.recorder.data.ApiService;
import com.drarano.recorder.data.AppSettings;
import com.drarano.recorder.data.DataRepository;
import com.drarano.recorder.data.EnvironmentConfig;
import com.drarano.recorder.data.ResponseParser;
import com.drarano.recorder.data.UserDataStore;
import com.drarano.recorder.data.models.local.UTDeviceInfo;
import com.drarano.recorder.data.usecase.AnalyticsEventUseCase;
import com.drarano.recorder.data.usecase.CharacteristicsUseCase;
import com.drarano.recorder.data.usecase.CompletedTestsUseCase;
import com.drarano.recorder.data.usecase.CreateAccountUseCase;
import com.drarano.recorder.data.usecase.DemographicUseCase;
import com.drarano.recorder.data.usecase.DemographicsUseCase;
import com.drarano.recorder.data.usecase.DeviceSettingsUseCase;
import com.drarano.recorder.data.usecase.FeatureFlagUseCase;
import com.drarano.recorder.data.usecase.LocationUseCase;
import com.drarano.recorder.data.usecase.MicrophoneUseCase;
import com.drarano.recorder.data.usecase.PayPalEmailUseCase;
import com.drarano.recorder.data.usecase.PracticeTestUseCase;
import com.drarano.recorder.data.usecase.ProfileUseCase;
import com.drarano.recorder.data.usecase.ScreenerUseCase;
import com.drarano.recorder.data.usecase.SessionInvitationUseCase;
import com.drarano.recorder.data.usecase.TaskNavigationUseCase;
import com.drarano.recorder.data.usecase.TestSessionUseCase;
import com.drarano.recorder.data.usecase.TesterSessionUseCase;
import com.drarano.recorder.execute_study.ActivityExecuteStudy;
import com.drarano.recorder.execute_study.ActivityExecuteStudy_MembersInjector;
import com.drarano.recorder.execute_study.RecordingController;
import com.drarano.recorder.execute_study.StudyExecutionManager;
import com.drarano.recorder.execute_study.StudyNavigator;
import com.drarano.recorder.execute_study.StudySessionInfo;
import com.drarano.recorder.execute_study.StudyTimer;
import com.drarano.recorder.execute_study.floatingView.TaskButtonService;
import com.drarano.recorder.execute_study.presession.PreSessionActivity;
import com.drarano.recorder.execute_study.presession.viewmodels.PreSessionActivityViewModel;
import com.drarano.recorder.execute_study.presession.viewmodels.PreSessionCameraPermissionViewModel;
import com.drarano.recorder.execute_study.presession.viewmodels.PreSessionDrawOverlayViewModel;
import com.drarano.recorder.execute_study.presession.viewmodels.PreSessionMicCheckScreenViewModel;
import com.drarano.recorder.execute_study.presession.viewmodels.PreSessionScreenCaptureErrorViewModel;
import com.drarano.recorder.execute_study.presession.viewmodels.PreSessionTipsViewModel;
import com.drarano.recorder.execute_study.presession.viewmodels.PreSessionWelcomeScreenViewModel;
import com.drarano.recorder.execute_study.session_execution.SessionExecutionService;
import com.drarano.recorder.internalbrowser.presentation.viewmodel.UTInternalBrowserViewModel;
import com.drarano.recorder.payment.SetUpPaymentsActivity;
import com.drarano.recorder.payment.SetUpPaymentsActivityViewModel;
import com.drarano.recorder.payment.SetUpPaymentsActivityViewModelKeyFactory;
import com.drarano.recorder.practice_test.PracticeTestPreviewViewModel;
import com.drarano.recorder.px.cardsort.PXCardSortActivity;
import com.drarano.recorder.px.cardsort.PXCardSortActivityViewModel;
import com.drarano.recorder.px.cardsort.PXCardSortActivityViewModelKeyFactory;
import com.drarano.recorder.px.deeplink.DeeplinkActivity;
import com.drarano.recorder.px.deeplink.InviteActivity;
import com.drarano.recorder.px.deeplink.presentation.viewmodels.DeeplinkActivityViewModel;
import com.drarano.recorder.px.deeplink.presentation.viewmodels.InviteActivityViewModel;
import com.drarano.recorder.px.executestudy.PXActivityExecuteStudy;
import com.drarano.recorder.px.executestudy.PXActivityExecuteStudy_MembersInjector;
import com.drarano.recorder.px.executestudy.PXTaskButtonService;
import com.drarano.recorder.px.executestudy.PXTaskButtonService_MembersInjector;
import com.drarano.recorder.px.executestudy.PxMicCheckHelper;
import com.drarano.recorder.px.executestudy.dorderen.RAPSuccessViewModel;
import com.drarano.recorder.px.executestudy.dorderen.RAPViewModel;
import com.drarano.recorder.px.record.PXScreenRecorderService;
import com.drarano.recorder.px.dorderen.DordeRenSuccessActivity;
import com.drarano.recorder.survey.upload.PXActivityUpload;
import com.drarano.recorder.survey.upload.PXActivityUpload_MembersInjector;
import com.drarano.recorder.survey.upload.PXUploadService;
import com.drarano.recorder.survey.upload.PXUploadService_MembersInjector;
import com.drarano.recorder.survey.upload.PxUploadController;
import com.drarano.recorder.survey.upload.PxUploadManager;
import com.drarano.recorder.px.upload.viewmodels.SurveyUploadViewModel;
import com.drarano.recorder.px.upload.workers.CacheWorker;
import com.drarano.recorder.px.upload.workers.FigmaEMUploadWorker;
import com.drarano.recorder.px.upload.workers.FinalizeStudyWorker;
import com.drarano.recorder.px.upload.workers.PostPXUploadWorker;
import com.drarano.recorder.px.upload.workers.RemoveFilesWorker;
import com.drarano.recorder.px.upload.workers.UploadWorker;
import com.drarano.recorder.report_problem.ReportProblemActivity;
import com.drarano.recorder.report_problem.ReportProblemUseCase;
import com.drarano.recorder.report_problem.ReportProblemViewModel;
import com.drarano.recorder.report_problem.ReportProblemViewModelKeyFactory;
import com.drarano.recorder.rewards.CompletedTestDetailsActivity;
import com.drarano.recorder.rewards.CompletedTestDetailsViewModel;
import com.drarano.recorder.rewards.CompletedTestDetailsViewModelKeyFactory;
import com.drarano.recorder.screenrecorder.ScreenRecorderService;
import com.drarano.recorder.screenrecorder.ScreenRecorderUseCase;
import com.drarano.recorder.startup.debug_menu.DebugChangeStackViewModel;
import com.drarano.recorder.startup.debug_menu.DebugMenuFeatureFlagViewModel;
import com.drarano.recorder.startup.debug_menu.DebugMenuViewModel;
import com.drarano.recorder.startup.login.LoginActivity;
import com.drarano.recorder.startup.login.LoginViewModel;
import com.drarano.recorder.startup.login.LoginViewModelKeyFactory;
import com.drarano.recorder.startup.login.views.enter_email.EnterEmailViewModel;
import com.drarano.recorder.startup.login.views.password.EnterPasswordViewModel;
import com.drarano.recorder.startup.login.views.signing.SigningViewModel;
import com.drarano.recorder.startup.onboarding.OnboardingActivity;
import com.drarano.recorder.startup.onboarding.OnboardingViewModel;
import com.drarano.recorder.startup.onboarding.OnboardingViewModelKeyFactory;
import com.drarano.recorder.startup.splash.SplashActivity;
import com.drarano.recorder.startup.splash.SplashActivityViewModel;
import com.drarano.recorder.startup.splash.SplashActivityViewModelKeyFactory;
import com.drarano.recorder.statusscreen.StatusActivity;
import com.drarano.recorder.statusscreen.StatusActivityViewModel;
import com.drarano.recorder.statusscreen.StatusActivityViewModelKeyFactory;
import com.drarano.recorder.test_preview.TestPreviewActivity;
import com.drarano.recorder.test_preview.TestPreviewViewModel;
import com.drarano.recorder.test_preview.TestPreviewViewModelKeyFactory;
import com.drarano.recorder.upload.ActivityUpload;
import com.drarano.recorder.upload.UploadService;
import com.drarano.recorder.upload.UploadService_MembersInjector;
import com.drarano.recorder.userdashboard.UserDashboardActivity;
import com.drarano.recorder.userdashboard.viewmodels.BottomNavViewModel;
import com.drarano.recorder.userdashboard.viewmodels.ChecklistViewModel;
import com.drarano.recorder.userdashboard.viewmodels.HomeSectionViewModel;
import com.drarano.recorder.userdashboard.viewmodels.MissingCharacteristicsViewModel;
import com.drarano.recorder.userdashboard.viewmodels.MoreSectionViewModel;
import com.drarano.recorder.userdashboard.viewmodels.PPEmailVerificationCodeViewModel;
import com.drarano.recorder.userdashboard.viewmodels.PayPalEmailViewModel;
import com.drarano.recorder.userdashboard.viewmodels.ProfileSectionViewModel;
import com.drarano.recorder.userdashboard.viewmodels.TestHistoryViewModel;
import com.drarano.recorder.userdashboard.viewmodels.UserDashboardViewModel;
import com.drarano.recorder.userdashboard.views.belnetor.MissingCharacteristicsActivity;
import com.drarano.recorder.userdashboard.views.more.AboutActivity;
import com.drarano.recorder.userdashboard.views.more.AboutActivity_MembersInjector;
import com.drarano.recorder.userdashboard.views.more.ContributorPayPalEmailActivity;
import com.drarano.recorder.userdashboard.views.practicetest.PracticeTestPreviewActivity;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import aboutyourself.AboutYourselfViewModelKeyFactory;

import accountlocation.LocationViewModelKeyFactory;

import age.AgeFragment;
import age.AgeFragment_MembersInjector;
import age.AgePresenter;

import recorder.camera.CameraFragment;
import camera.CameraFragment_MembersInjector;
import camera.CameraPresenter;

import components.SessionServiceComponent;
import components.UploadActivityComponent;
import components.UploadFragmentComponent;

import createcredentials.CreateCredentialsViewModelKeyFactory;

import dashboard.BottomNavViewModelKeyFactory;
import dashboard.ChecklistViewModelKeyFactory;
import dashboard.HomeSectionViewModelKeyFactory;
import dashboard.MissingCharacteristicsViewModelKeyFactory;
import dashboard.MoreSectionViewModelKeyFactory;
import dashboard.PPEmailVerificationCodeViewModelKeyFactory;
import dashboard.PayPalEmailViewModelKeyFactory;
import dashboard.ProfileSectionViewModelKeyFactory;
import dashboard.TestHistoryViewModelKeyFactory;
import dashboard.UserDashboardViewModelKeyFactory;

import app.navigation.items.BottomNavItemsUseCase;
import dashboarditems.HomeSectionItemsUseCase;
import app.navigation.items.MoreSectionItemsUseCase;

import dashboardsources.BottomNavItemsSource;
import dashboardsources.HomeSectionItemsSource;
import dashboardsources.MoreSectionItemsSource;

import debugmenu.DebugChangeStackViewModelKeyFactory;
import debugmenu.DebugMenuFeatureFlagViewModelKeyFactory;
import debugmenu.DebugMenuViewModelKeyFactory;

import deeplink.DeeplinkActivityViewModelKeyFactory;
import deeplink.InviteActivityViewModelKeyFactory;

import demographics.DemographicsPresenter;

import devicemedia.DeviceMediaHelper;

import devicepermission.DevicePermissionFragment;
import devicepermission.DevicePermissionFragment_MembersInjector;
import devicepermission.DevicePermissionPresenter;

import app.di2.AppModule;
import di.AppModule_ProvideContextFactory;
import di.AppModule_ProvideDataRepositoryFactory;
import di.AppModule_ProvideLdClientFactory;
import di.AppModule_ProvideLdConfigFactory;
import di.AppModule_ProvideLdContextFactory;
import di.AppModule_ProvideLogReporterFactory;
import di.AppModule_ProvidePxRecordingControllerFactory;
import di.AppModule_ProvidePxStudySessionInfoFactory;
import di.AppModule_ProvideRecordingControllerFactory;
import di.AppModule_ProvideScreenCaptureHelperFactory;
import di.AppModule_ProvideStudySessionInfoFactory;
import di.AppModule_ProvideUserDataStoreFactory;
import app.di2.NetworkModule;
import di.NetworkModule_ProvideApiServiceFactory;
import di.NetworkModule_ProvideInterceptorsFactory;
import di.NetworkModule_ProvideOkHttpClientBuilderFactory;
import di.NetworkModule_ProvideOkHttpClientFactory;
import di.NetworkModule_ProvidePrimaryGraphQLClientFactory;
import di.NetworkModule_ProvidePxApiClientFactory;
import di.NetworkModule_ProvidePxUploadApiFactory;
import di.NetworkModule_ProvideRetrofitFactory;
import di.NetworkModule_ProvideSecondaryGraphQLClientFactory;
import di.ProvideIoDispatcherFactory;
import di.ProvideMainDispatcherFactory;
import di.ServiceModule;
import di.ServiceModule_ProvideLayoutInflaterFactory;
import di.ServiceModule_ProvideWindowManagerFactory;

import enteremail.EnterEmailViewModelKeyFactory;

import enterpassword.EnterPasswordViewModelKeyFactory;

import followup.FollowUpFragment;
import followup.FollowUpFragment_MembersInjector;
import followup.FollowUpPresenter;

import hiltcomponents.ActivityC;
import hiltcomponents.ActivityRetainedC;
import hiltcomponents.RecorderApplication_MembersInjector;
import hiltcomponents.ServiceC;
import hiltcomponents.SingletonC;
import hiltcomponents.ViewModelC;

import internalbrowser.UTInternalBrowserViewModelKeyFactory;

import invitation.InvitationFragment;
import invitation.InvitationFragment_MembersInjector;
import app.invitation.InvitationPresenter;

import locationform.SelectLocationFragment;
import locationform.SelectLocationFragment_MembersInjector;
import locationform.SelectLocationPresenter;

import microphone.MicrophoneFragment;
import microphone.MicrophoneFragment_MembersInjector;
import app.microphone.MicrophonePresenter;

import notifications.NotificationHelper;

import overlay.OverlayBackgroundFragment;
import overlay.OverlayBackgroundFragment_MembersInjector;
import overlay.OverlayBackgroundPresenter;

import permission.OverlayPermissionFragment;
import overlaypermission.OverlayPermissionFragment_MembersInjector;
import permission.OverlayPermissionPresenter;

import panel.PanelCharacteristicsPresenter;

import panelform.PanelCharacteristicsFormFragment;
import panelform.PanelCharacteristicsFormFragment_MembersInjector;
import panelform.PanelFormHomeFragment;
import panelform.PanelFormHomeFragment_MembersInjector;

import paymentinfo.PaymentInfoViewModelKeyFactory;

import permissions.PermissionFragment;
import permissions.PermissionFragment_MembersInjector;
import permissions.PermissionPresenter;

import practicetest.PracticeTestPreviewViewModelKeyFactory;

import presession.PreSessionActivityViewModelKeyFactory;
import presession.PreSessionCameraPermissionViewModelKeyFactory;
import presession.PreSessionDrawOverlayViewModelKeyFactory;
import presession.PreSessionMicCheckScreenViewModelKeyFactory;
import presession.PreSessionScreenCaptureErrorViewModelKeyFactory;
import presession.PreSessionTipsViewModelKeyFactory;
import presession.PreSessionWelcomeScreenViewModelKeyFactory;

import prompt.PreSessionPromptFragment;
import prompt.PreSessionPromptFragment_MembersInjector;
import prompt.PreSessionPromptPresenter;

import pxapi.PxApiClient;

import pxdevice.PxDeviceStatusChecker;

import pxrecorder.PXScreenRecorderService_MembersInjector;
import pxrecorder.PxRecorderNotificationFactory;
import pxrecorder.PxScreenRecorder;

import pxrecordingsetup.PxRecordingSetupFragment;
import pxrecordingsetup.PxRecordingSetupFragment_MembersInjector;
import pxrecordingsetup.PxRecordingSetupPresenter;

import pxsession.PxSessionTracker;

import pxsessionstartup.PxStartupFragment;
import pxsessionstartup.PxStartupFragment_MembersInjector;
import pxsessionstartup.PxStartupPresenter;

import pxstudy.PxStudyExecutionManager;
import pxstudy.PxStudyNavigator;

import pxstudyusecase.PxStudyUseCase;

import pxuploadapi.PxUploadApi;

import pxuploaddata.PxUploadRepository;

import recordingsetup.RecordingSetupFragment;
import recordingsetup.RecordingSetupFragment_MembersInjector;
import recordingsetup.RecordingSetupPresenter;

import registrationcompleted.RegistrationCompletedViewModelKeyFactory;

import registrationwelcome.RegistrationWelcomeViewModelKeyFactory;

import dorderen.RAPSuccessViewModelKeyFactory;
import dorderen.RAPViewModelKeyFactory;

import requirements.RequirementsFragment;
import requirements.RequirementsFragment_MembersInjector;
import app.recording2.RequirementsPresenter;

import screencapture.ScreenCaptureHelper;

import screener.ScreenerFragment;
import screener.ScreenerFragment_MembersInjector;
import screener.ScreenerPresenter;

import screenrecording.RecorderNotificationFactory;
import screenrecording.ScreenRecorderService_MembersInjector;

import sessionexecution.SessionExecutionService_MembersInjector;
import sessionexecution.SessionMeta;
import sessionexecution.StreamFetcher;

import sessionfragment.SessionFragment;
import sessionfragment.SessionFragment_MembersInjector;
import sessionfragment.SessionPresenter;

import sessionoverlay.OverlayViewPager;

import sessionstartup.StartupFragment;
import sessionstartup.StartupFragment_MembersInjector;
import recorder.startup.StartupPresenter;

import shared.DateTimeHelper;
import shared.LoginState;
import shared.TestPreviewState;

import signing.SigningViewModelKeyFactory;

import state.CompletedTestsCache;
import app.tester.NewUserAccountForm;
import state.ProfileCache;
import app.session2.SessionState;

import surveyupload.SurveyUploadViewModelKeyFactory;

import taskbutton.TaskButtonService_MembersInjector;

import terms.TermsFragment;
import terms.TermsFragment_MembersInjector;
import terms.TermsPresenter;

import uploader.BaseUploadActivity_MembersInjector;
import app.upload2.UploadController;
import uploader.UploadManager;

import app.appstart.ApplicationInformation;
import utils.ConnectivityChecker;
import utils.FeatureFlagClient;
import utils.FileManager;
import utils.IdGenerator;
import com.drarano.recorder.common.analytics.LogReporter;
import utils.PreferencesStore;
import utils.StorageInfo;
import utils.TimeProvider;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import com.bluelinelabs.conductor.Controller;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;

/*
 * Dagger wiring for the application graph: the singleton component and the activity-retained,
 * view-model, activity, service and fragment components built on top of it.
 */
public abstract class DaggerAppComponent {
  /**
   * Callers must call appModule(...) before build2(); the two other modules are always created
   * inside build2.
   */
  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationContextModule applicationModule;

    private AppModule appModule;

    private NetworkModule networkModule;

    private Builder() {
    }

    /**
     * This setter fills applicationModule, the ApplicationContextModule value, not the AppModule field; nothing
     * outside can supply an AppModule or NetworkModule.
     */
    public Builder appModule(ApplicationContextModule applicationModule) {
      this.applicationModule = (ApplicationContextModule) Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * The builder has no setter for appModule or networkModule, so both are still null here.
     * build2 therefore always creates a fresh AppModule and NetworkModule. Only the ApplicationContextModule value
     * given to appModule(...) comes from the caller, and it is passed to Preconditions.checkBuilderRequirement with its class
     * before use.
     */
    public SingletonC build2() {
      Preconditions.checkBuilderRequirement(this.applicationModule, ApplicationContextModule.class);
      if (this.appModule == null) {
        this.appModule = new AppModule();
      }
      if (this.networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new AppComponentImpl(this.applicationModule, this.appModule, this.networkModule);
    }
  }

  /**
   * initialize() only constructs ProviderSwitch objects and hands them to DoubleCheck.provider or SingleCheck.provider.
   * Objects are built only when a provider's get() runs. The private helper methods below keep no
   * state and return the result of a fresh construction or module call each time.
   */
  private static final class AppComponentImpl extends SingletonC {
    private Provider removeFilesWorkerFactoryProvider;

    private Provider uploadWorkerFactoryProvider;

    private Provider enhancedMetricsCollectorProvider;

    private Provider recordingControllerProvider;

    private Provider studySessionInfoProvider;

    private Provider screenCaptureHelperProvider;

    private Provider loginStateProvider;

    private Provider screenRecorderUseCaseProvider;

    private Provider profileCacheProvider;

    private Provider studyExecutionManagerProvider;

    private Provider uploadControllerProvider;

    private Provider uploadManagerProvider;

    private Provider locationUseCaseProvider;

    private Provider characteristicsUseCaseProvider;

    private Provider pxRecordingControllerProvider;

    private Provider pxStudySessionInfoProvider;

    private Provider pxStudyExecutionManagerProvider;

    private Provider pxUploadManagerProvider;

    private Provider newUserAccountFormProvider;

    private Provider completedTestsCacheProvider;

    private Provider sessionInvitationUseCaseProvider;

    private Provider payPalEmailUseCaseProvider;

    private Provider logReporterProvider;

    private Provider testPreviewStateProvider;

    private Provider recorderNotificationFactoryProvider;

    private Provider contextProvider;

    private Provider sessionStateProvider;

    private Provider preferencesStoreProvider;

    private Provider userDataStoreProvider;

    private Provider environmentConfigProvider;

    private Provider interceptorsProvider;

    private Provider graphQLClientProvider;

    private Provider appSettingsProvider;

    private Provider uTSmartAnalyticsProvider;

    private Provider analyticsManagerProvider;

    private Provider analyticsTrackerProvider;

    private Provider cacheWorkerFactoryProvider;

    private Provider pxUploadRepositoryProvider;

    private Provider figmaEMUploadWorkerFactoryProvider;

    private Provider finalizeStudyWorkerFactoryProvider;

    private Provider ldConfigProvider;

    private Provider ldContextProvider;

    private Provider ldClientProvider;

    private Provider featureFlagClientProvider;

    private Provider featureFlagUseCaseProvider;

    private Provider pxUploadControllerProvider;

    private Provider postPXUploadWorkerFactoryProvider;

    /**
     * Field initialisers run before the constructor body, so this self reference is already set
     * when initialize() passes it to every ProviderSwitch.
     */
    private final AppComponentImpl appComponentImpl = this;

    private final AppModule appModule;

    private final ApplicationContextModule applicationContextModule;

    private final NetworkModule networkModule;

    /**
     * The module fields are assigned before initialize() because ProviderSwitch cases read
     * appModule, networkModule and applicationContextModule through this object when they build.
     */
    private AppComponentImpl(ApplicationContextModule applicationContextModule, AppModule appModule,
                             NetworkModule networkModule) {
      this.appModule = appModule;

      this.applicationContextModule = applicationContextModule;

      this.networkModule = networkModule;

      initialize(applicationContextModule, appModule, networkModule);
    }

    /**
     * Builds a new worker map and factory on each injection. It reads the provider fields, so it
     * must not be reached before initialize() has set them.
     */
    private RecorderApplication injectRecorderApplication2(RecorderApplication application) {
      RecorderApplication_MembersInjector.injectWorkerFactory(application, hiltWorkerFactory());
      return application;
    }

    private ScreenerUseCase screenerUseCase() {
      return new ScreenerUseCase(apiRepository(), (LoginState) loginStateProvider.get(),
              (SessionState) sessionStateProvider.get(), (AnalyticsManager) analyticsManagerProvider.get(),
              dataRepository());
    }

    // Keys are the worker class names looked up by the worker factory.
    private Map workerFactoryMap() {
      // Six entries, one per worker factory id set in initialize(). Each key must equal the
      // worker's fully qualified class name exactly, as in the imports above. A worker moved or
      // renamed without updating its key no longer matches. The map reads the provider fields, and
      // ImmutableMap rejects null values with a NullPointerException, so this can only run after
      // initialize().
      return ImmutableMap.builderWithExpectedSize(6)
              .put("com.drarano.recorder.px.upload.workers.CacheWorker", cacheWorkerFactoryProvider)
              .put("com.drarano.recorder.px.upload.workers.FigmaEMUploadWorker", figmaEMUploadWorkerFactoryProvider)
              .put("com.drarano.recorder.px.upload.workers.FinalizeStudyWorker", finalizeStudyWorkerFactoryProvider)
              .put("com.drarano.recorder.px.upload.workers.PostPXUploadWorker", postPXUploadWorkerFactoryProvider)
              .put("com.drarano.recorder.px.upload.workers.RemoveFilesWorker", removeFilesWorkerFactoryProvider)
              .put("com.drarano.recorder.px.upload.workers.UploadWorker", uploadWorkerFactoryProvider)
              .build();
    }

    private MicrophoneUseCase microphoneUseCase() {
      return new MicrophoneUseCase((Context) contextProvider.get(), (AnalyticsManager) analyticsManagerProvider.get(),
              (ScreenRecorderUseCase) screenRecorderUseCaseProvider.get(), (SessionState) sessionStateProvider.get());
    }

    private ApolloClient primaryGraphQLClient() {
      return NetworkModule_ProvidePrimaryGraphQLClientFactory.providePrimaryGraphQLClient(networkModule, okHttpClient(),
              (EnvironmentConfig) environmentConfigProvider.get(), authorizationInterceptor());
    }

    private ApolloClient secondaryGraphQLClient() {
      return NetworkModule_ProvideSecondaryGraphQLClientFactory.provideSecondaryGraphQLClient(networkModule,
              okHttpClient(), (EnvironmentConfig) environmentConfigProvider.get(), authorizationInterceptor());
    }

    /**
     * No client is kept in this class; each call goes back through okHttpClientBuilder() and the
     * network module.
     */
    private OkHttpClient okHttpClient() {
      return NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(networkModule, okHttpClientBuilder());
    }

    /**
     * The interceptor list comes from interceptorsProvider (id 8) and is cast to ArrayList. That
     * binding must keep returning an ArrayList or this cast throws ClassCastException.
     */
    private OkHttpClient.Builder okHttpClientBuilder() {
      return NetworkModule_ProvideOkHttpClientBuilderFactory.provideOkHttpClientBuilder(networkModule,
              (ArrayList) interceptorsProvider.get());
    }

    private PxApiClient pxApiClient() {
      return NetworkModule_ProvidePxApiClientFactory.providePxApiClient(networkModule, okHttpClient(),
              (EnvironmentConfig) environmentConfigProvider.get(), (PxUploadController) pxUploadControllerProvider.get(),
              (UTSmartAnalytics) uTSmartAnalyticsProvider.get());
    }

    /**
     * The dispatchers come from static factory calls, not from provider fields.
     */
    private PxMicCheckHelper pxMicCheckHelper() {
      return new PxMicCheckHelper(ProvideIoDispatcherFactory.provideIoDispatcher(),
              ProvideMainDispatcherFactory.provideMainDispatcher(), microphoneUseCase());
    }

    private PxScreenRecorder pxScreenRecorder() {
      return new PxScreenRecorder((Context) contextProvider.get());
    }

    private DemographicUseCase demographicUseCase() {
      return new DemographicUseCase((ProfileCache) profileCacheProvider.get(),
              (GraphQLClient) graphQLClientProvider.get());
    }

    private PxDeviceStatusChecker pxDeviceStatusChecker() {
      return new PxDeviceStatusChecker((Context) contextProvider.get());
    }

    private Retrofit retrofit() {
      return NetworkModule_ProvideRetrofitFactory.provideRetrofit(networkModule, okHttpClient(),
              (EnvironmentConfig) environmentConfigProvider.get());
    }

    /**
     * Each call makes a new StudyTimer with its own TimeProvider, so ids 24 and 36 hold different
     * timers.
     */
    private StudyTimer studyTimer() {
      return new StudyTimer(new TimeProvider());
    }

    private TestSessionUseCase testSessionUseCase() {
      return new TestSessionUseCase(apiRepository(), (SessionState) sessionStateProvider.get(),
              (LoginState) loginStateProvider.get(), (AnalyticsManager) analyticsManagerProvider.get(),
              (GraphQLClient) graphQLClientProvider.get(), (PreferencesStore) preferencesStoreProvider.get());
    }

    private ApiService apiService() {
      return NetworkModule_ProvideApiServiceFactory.provideApiService(networkModule, retrofit());
    }

    /**
     * A new ApiRepository per call, with its own ApiService, Retrofit and ResponseParser; only
     * AppSettings comes from a shared field.
     */
    private ApiRepository apiRepository() {
      return new ApiRepository(apiService(), (AppSettings) appSettingsProvider.get(), new ResponseParser());
    }

    private RequestHeadersInterceptor requestHeadersInterceptor() {
      return new RequestHeadersInterceptor((EnvironmentConfig) environmentConfigProvider.get(),
              (PreferencesStore) preferencesStoreProvider.get());
    }

    /**
     * Builds dataRepository(), apiRepository(), uTDeviceInfo() and storageInfo() anew on each
     * call, and many view models and bindings call it.
     */
    private TesterSessionUseCase testerSessionUseCase() {
      return new TesterSessionUseCase(dataRepository(), (AppSettings) appSettingsProvider.get(),
              (GraphQLClient) graphQLClientProvider.get(), apiRepository(), new ApplicationInformation(),
              (ProfileCache) profileCacheProvider.get(), uTDeviceInfo(), (UserDataStore) userDataStoreProvider.get(),
              (AnalyticsManager) analyticsManagerProvider.get(), new DateTimeHelper(), storageInfo());
    }

    private StorageInfo storageInfo() {
      return new StorageInfo((Context) contextProvider.get(), (AppSettings) appSettingsProvider.get());
    }

    private UTDeviceInfo uTDeviceInfo() {
      return new UTDeviceInfo((Context) contextProvider.get(), new TimeProvider());
    }

    private ConnectivityChecker connectivityChecker() {
      return new ConnectivityChecker((Context) contextProvider.get());
    }

    /**
     * Unlike the other network bindings, this one takes the builder rather than a finished client.
     */
    private PxUploadApi pxUploadApi() {
      return NetworkModule_ProvidePxUploadApiFactory.providePxUploadApi(networkModule, okHttpClientBuilder(),
              (EnvironmentConfig) environmentConfigProvider.get());
    }

    private AuthorizationInterceptor authorizationInterceptor() {
      return new AuthorizationInterceptor((EnvironmentConfig) environmentConfigProvider.get());
    }

    private NotificationHelper notificationHelper() {
      return new NotificationHelper((Context) contextProvider.get(),
              (AnalyticsManager) analyticsManagerProvider.get());
    }

    /**
     * Every call passes a new IdGenerator, storageInfo() and apiRepository() to the module. Each
     * of the many callers below triggers that whole chain again.
     */
    private DataRepository dataRepository() {
      return AppModule_ProvideDataRepositoryFactory.provideDataRepository(appModule, new IdGenerator(),
              (GraphQLClient) graphQLClientProvider.get(), storageInfo(), apiRepository(),
              (AppSettings) appSettingsProvider.get(), (EnvironmentConfig) environmentConfigProvider.get(),
              (PreferencesStore) preferencesStoreProvider.get());
    }

    private DeviceMediaHelper deviceMediaHelper() {
      return new DeviceMediaHelper((Context) contextProvider.get());
    }

    private PxSessionTracker pxSessionTracker() {
      return new PxSessionTracker((SessionState) sessionStateProvider.get());
    }

    /**
     * Nothing is cached here: every call builds a new map from the six worker provider fields and
     * passes it to WorkerFactoryModule_ProvideFactoryFactory.provideFactory.
     */
    private HiltWorkerFactory hiltWorkerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactoryMap());
    }

    private void initialize(ApplicationContextModule applicationContextModuleParam, AppModule appModuleParam,
                            NetworkModule networkModuleParam) {
      // ProviderSwitch only stores its id when constructed and reads the sibling fields inside
      // get(). These assignments may therefore come in any order, as long as all are done before
      // the first get(). The ids do not follow field order. Each must equal the case label in
      // ProviderSwitch.get() that builds that type, e.g. analyticsTrackerProvider is 0 and
      // contextProvider is 1.
      this.contextProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 1));
      this.sessionStateProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 3));
      this.preferencesStoreProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 5));
      this.userDataStoreProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 4));
      this.environmentConfigProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 9));
      this.interceptorsProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 8));
      this.graphQLClientProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 7));
      this.appSettingsProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 10));
      this.uTSmartAnalyticsProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 6));
      this.analyticsManagerProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 2));
      this.analyticsTrackerProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 0));
      // The six worker factories (ids 11, 12, 14, 15, 22, 23) go through SingleCheck.provider, while every
      // other binding here goes through DoubleCheck.provider. Keep that split when adding a worker or a new
      // application-wide object.
      this.cacheWorkerFactoryProvider = SingleCheck.provider(new ProviderSwitch(appComponentImpl, 11));
      this.pxUploadRepositoryProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 13));
      this.figmaEMUploadWorkerFactoryProvider = SingleCheck.provider(new ProviderSwitch(appComponentImpl, 12));
      this.finalizeStudyWorkerFactoryProvider = SingleCheck.provider(new ProviderSwitch(appComponentImpl, 14));
      this.ldConfigProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 20));
      this.ldContextProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 21));
      this.ldClientProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 19));
      this.featureFlagClientProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 18));
      this.featureFlagUseCaseProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 17));
      this.pxUploadControllerProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 16));
      this.postPXUploadWorkerFactoryProvider = SingleCheck.provider(new ProviderSwitch(appComponentImpl, 15));
      this.removeFilesWorkerFactoryProvider = SingleCheck.provider(new ProviderSwitch(appComponentImpl, 22));
      this.uploadWorkerFactoryProvider = SingleCheck.provider(new ProviderSwitch(appComponentImpl, 23));
      this.enhancedMetricsCollectorProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 26));
      this.recordingControllerProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 25));
      this.studySessionInfoProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 27));
      this.screenCaptureHelperProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 28));
      this.loginStateProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 29));
      this.screenRecorderUseCaseProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 30));
      this.profileCacheProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 31));
      this.studyExecutionManagerProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 24));
      this.uploadControllerProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 33));
      this.uploadManagerProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 32));
      this.locationUseCaseProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 34));
      this.characteristicsUseCaseProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 35));
      this.pxRecordingControllerProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 37));
      this.pxStudySessionInfoProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 38));
      this.pxStudyExecutionManagerProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 36));
      this.pxUploadManagerProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 39));
      this.newUserAccountFormProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 40));
      this.completedTestsCacheProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 41));
      this.sessionInvitationUseCaseProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 42));
      this.payPalEmailUseCaseProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 43));
      this.logReporterProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 44));
      this.testPreviewStateProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 45));
      this.recorderNotificationFactoryProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 46));
    }

    /**
     * Returns a new builder per call; the caller must pass it a Service before build().
     */
    @Override
    public dagger.hilt.android.internal.builders.ServiceComponentBuilder a() {
      return new ServiceComponentBuilderImpl(appComponentImpl);
    }

    /**
     * SessionExecutionService components come from here, apart from the service component returned
     * by a().
     */
    @Override
    public SessionServiceComponent.Factory sessionServiceComponentFactory() {
      return new ServiceInjectorBuilder(appComponentImpl);
    }

    @Override
    public void injectRecorderApplication(RecorderApplication recorderApplication) {
      injectRecorderApplication2(recorderApplication);
    }

    @Override
    public AnalyticsTracker analyticsTracker() {
      return (AnalyticsTracker) analyticsTrackerProvider.get();
    }

    /**
     * ActivityUpload and its fragments get their component from this factory, not from the
     * activity component built through f().
     */
    @Override
    public UploadActivityComponent.Factory uploadActivityComponentFactory() {
      return new ActivityInjectorBuilder(appComponentImpl);
    }

    /**
     * A new builder per call; it needs the SavedStateHandleHolder holder before build().
     */
    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder f() {
      return new ActivityRetainedComponentBuilder(appComponentImpl);
    }

    // Each id creates one binding of the singleton graph; see initialize().
    private static final class ProviderSwitch implements Provider {
      private final AppComponentImpl appComponentImpl;

      private final int id;

      ProviderSwitch(AppComponentImpl appComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        // Each case constructs its object from scratch; any sharing comes from the field through
        // which the case is reached, never from the switch itself. Cases read other bindings
        // through their fields, so the ids form a dependency graph. For example, id 7
        // (GraphQLClient) calls primaryGraphQLClient(), which reaches the interceptor list (8),
        // which builds a RequestHeadersInterceptor from EnvironmentConfig (9), which needs
        // PreferencesStore (5). A new case must not lead back to its own id along such a chain.
        switch (id) {
          case 0:
            return new AnalyticsTracker((Context) appComponentImpl.contextProvider.get(),
                    (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get(),
                    (UserDataStore) appComponentImpl.userDataStoreProvider.get());

          case 1:
            return AppModule_ProvideContextFactory.provideContext(appComponentImpl.appModule,
                    ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule));

          // Nearly every other binding reads analyticsManagerProvider. A dependency added here
          // that leads back to AnalyticsManager would close a loop.
          case 2:
            return new AnalyticsManager((SessionState) appComponentImpl.sessionStateProvider.get(),
                    (UserDataStore) appComponentImpl.userDataStoreProvider.get(), new TimeProvider(),
                    (UTSmartAnalytics) appComponentImpl.uTSmartAnalyticsProvider.get(),
                    (PreferencesStore) appComponentImpl.preferencesStoreProvider.get());

          case 3:
            return new SessionState();

          case 4:
            return AppModule_ProvideUserDataStoreFactory.provideUserDataStore(appComponentImpl.appModule,
                    (PreferencesStore) appComponentImpl.preferencesStoreProvider.get());

          case 5:
            return new PreferencesStore(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule));

          // UTSmartAnalytics takes dataRepository(), which reads graphQLClientProvider. Building
          // AnalyticsManager (id 2) therefore also builds the GraphQL client and its network
          // chain.
          case 6:
            return new UTSmartAnalytics((Context) appComponentImpl.contextProvider.get(), new ApplicationInformation(),
                    new TimeProvider(), appComponentImpl.dataRepository());

          // The primary and secondary clients come from two separate okHttpClient() calls and two
          // separate AuthorizationInterceptor instances. All three arguments read
          // EnvironmentConfig from the same field.
          case 7:
            return new GraphQLClient(appComponentImpl.primaryGraphQLClient(),
                    appComponentImpl.secondaryGraphQLClient(),
                    (EnvironmentConfig) appComponentImpl.environmentConfigProvider.get());

          // The list includes a RequestHeadersInterceptor built here from EnvironmentConfig and
          // PreferencesStore. Both must therefore be buildable before any HTTP client is.
          case 8:
            return NetworkModule_ProvideInterceptorsFactory.provideInterceptors(appComponentImpl.networkModule,
                    appComponentImpl.requestHeadersInterceptor(), new ApplicationInformation());

          case 9:
            return new EnvironmentConfig((PreferencesStore) appComponentImpl.preferencesStoreProvider.get());

          case 10:
            return new AppSettings((Context) appComponentImpl.contextProvider.get());

          // Each call builds a new CacheWorker from the context and parameters it is given;
          // nothing comes from the graph.
          case 11:
            return new WorkerAssistedFactory() {
              @Override
              public CacheWorker a(Context context, WorkerParameters parameters) {
                return new CacheWorker(context, parameters);
              }
            };

          case 12:
            // The repository and preferences are read from their fields each time a worker is
            // created, not when the factory is created.
            return new WorkerAssistedFactory() {
              @Override
              public FigmaEMUploadWorker a(Context context, WorkerParameters parameters) {
                return new FigmaEMUploadWorker(context, parameters,
                        (PxUploadRepository) appComponentImpl.pxUploadRepositoryProvider.get(),
                        (PreferencesStore) appComponentImpl.preferencesStoreProvider.get());
              }
            };

          case 13:
            return new PxUploadRepository(appComponentImpl.pxUploadApi());

          case 14:
            return new WorkerAssistedFactory() {
              @Override
              public FinalizeStudyWorker a(Context context, WorkerParameters parameters) {
                return new FinalizeStudyWorker(context, parameters,
                        (PxUploadRepository) appComponentImpl.pxUploadRepositoryProvider.get());
              }
            };

          case 15:
            return new WorkerAssistedFactory() {
              @Override
              public PostPXUploadWorker a(Context context, WorkerParameters parameters) {
                // Each PostPXUploadWorker gets the result of its own pxApiClient() call.
                return new PostPXUploadWorker(context, parameters, appComponentImpl.pxApiClient(),
                        (PreferencesStore) appComponentImpl.preferencesStoreProvider.get());
              }
            };

          case 16:
            return new PxUploadController(appComponentImpl.connectivityChecker(),
                    (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get(),
                    (SessionState) appComponentImpl.sessionStateProvider.get(),
                    ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule),
                    (FeatureFlagUseCase) appComponentImpl.featureFlagUseCaseProvider.get(),
                    ProvideMainDispatcherFactory.provideMainDispatcher(),
                    ProvideIoDispatcherFactory.provideIoDispatcher());

          case 17:
            return new FeatureFlagUseCase((EnvironmentConfig) appComponentImpl.environmentConfigProvider.get(),
                    (PreferencesStore) appComponentImpl.preferencesStoreProvider.get(),
                    (FeatureFlagClient) appComponentImpl.featureFlagClientProvider.get(),
                    (GraphQLClient) appComponentImpl.graphQLClientProvider.get());

          // The cast must match what the LaunchDarkly client binding (19) returns; a mismatch
          // throws ClassCastException on first get().
          case 18:
            return new FeatureFlagClient(
                    (LDClient) appComponentImpl.ldClientProvider.get());

          // Needs the LaunchDarkly config (20) and context (21), and the config in turn reads
          // EnvironmentConfig (9).
          case 19:
            return AppModule_ProvideLdClientFactory.provideLdClient(appComponentImpl.appModule,
                    ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule),
                    (LDConfig) appComponentImpl.ldConfigProvider.get(),
                    (LDContext) appComponentImpl.ldContextProvider.get());

          case 20:
            return AppModule_ProvideLdConfigFactory.provideLdConfig(appComponentImpl.appModule,
                    (EnvironmentConfig) appComponentImpl.environmentConfigProvider.get());

          case 21:
            return AppModule_ProvideLdContextFactory.provideLdContext(appComponentImpl.appModule);

          case 22:
            return new WorkerAssistedFactory() {
              @Override
              public RemoveFilesWorker a(Context context, WorkerParameters parameters) {
                return new RemoveFilesWorker(context, parameters);
              }
            };

          case 23:
            return new WorkerAssistedFactory() {
              @Override
              public UploadWorker a(Context context, WorkerParameters parameters) {
                return new UploadWorker(context, parameters,
                        (PxUploadRepository) appComponentImpl.pxUploadRepositoryProvider.get(),
                        (PreferencesStore) appComponentImpl.preferencesStoreProvider.get());
              }
            };

          // The non-PX manager takes its RecordingController from id 25 and its StudySessionInfo
          // from id 27. It also gets its own StudyTimer, TesterSessionUseCase and
          // TestSessionUseCase, each built new for it.
          case 24:
            return new StudyExecutionManager(appComponentImpl.dataRepository(),
                    (Context) appComponentImpl.contextProvider.get(),
                    (RecordingController) appComponentImpl.recordingControllerProvider.get(),
                    (FeatureFlagUseCase) appComponentImpl.featureFlagUseCaseProvider.get(), new IdGenerator(),
                    (StudySessionInfo) appComponentImpl.studySessionInfoProvider.get(), appComponentImpl.studyTimer(),
                    new TimeProvider(), new DateTimeHelper(), new ApplicationInformation(),
                    (ScreenCaptureHelper) appComponentImpl.screenCaptureHelperProvider.get(),
                    (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get(),
                    (AnalyticsTracker) appComponentImpl.analyticsTrackerProvider.get(),
                    (SessionState) appComponentImpl.sessionStateProvider.get(),
                    (LoginState) appComponentImpl.loginStateProvider.get(),
                    (ScreenRecorderUseCase) appComponentImpl.screenRecorderUseCaseProvider.get(),
                    (EnhancedMetricsCollector) appComponentImpl.enhancedMetricsCollectorProvider.get(),
                    appComponentImpl.deviceMediaHelper(), appComponentImpl.testerSessionUseCase(),
                    appComponentImpl.testSessionUseCase(),
                    (PreferencesStore) appComponentImpl.preferencesStoreProvider.get(),
                    (UserDataStore) appComponentImpl.userDataStoreProvider.get());

          case 25:
            return AppModule_ProvideRecordingControllerFactory.provideRecordingController(appComponentImpl.appModule,
                    new FileManager(), (SessionState) appComponentImpl.sessionStateProvider.get(),
                    (Context) appComponentImpl.contextProvider.get(),
                    (UserDataStore) appComponentImpl.userDataStoreProvider.get(),
                    (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get(),
                    (EnhancedMetricsCollector) appComponentImpl.enhancedMetricsCollectorProvider.get(),
                    new TimeProvider(), (AnalyticsTracker) appComponentImpl.analyticsTrackerProvider.get(),
                    (EnvironmentConfig) appComponentImpl.environmentConfigProvider.get(),
                    (FeatureFlagUseCase) appComponentImpl.featureFlagUseCaseProvider.get(), new ApplicationInformation());

          case 26:
            return new EnhancedMetricsCollector((Context) appComponentImpl.contextProvider.get(),
                    (SessionState) appComponentImpl.sessionStateProvider.get());

          case 27:
            return AppModule_ProvideStudySessionInfoFactory.provideStudySessionInfo(appComponentImpl.appModule,
                    new IdGenerator(), new TimeProvider(), new ApplicationInformation());

          case 28:
            return AppModule_ProvideScreenCaptureHelperFactory.provideScreenCaptureHelper(appComponentImpl.appModule,
                    ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule));

          case 29:
            return new LoginState();

          case 30:
            return new ScreenRecorderUseCase((Context) appComponentImpl.contextProvider.get(),
                    ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule));

          case 31:
            return new ProfileCache();

          case 32:
            return new UploadManager(appComponentImpl.dataRepository(),
                    (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get(), new ApplicationInformation(),
                    (Context) appComponentImpl.contextProvider.get(),
                    (UploadController) appComponentImpl.uploadControllerProvider.get(),
                    (Context) appComponentImpl.contextProvider.get(),
                    (PreferencesStore) appComponentImpl.preferencesStoreProvider.get(),
                    appComponentImpl.testerSessionUseCase(), (AppSettings) appComponentImpl.appSettingsProvider.get());

          // UploadController and PxUploadController (16) are separate bindings; only the PX one
          // takes FeatureFlagUseCase and the two dispatchers.
          case 33:
            return new UploadController(appComponentImpl.connectivityChecker(),
                    (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get(),
                    (SessionState) appComponentImpl.sessionStateProvider.get(),
                    ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule));

          case 34:
            return new LocationUseCase((GraphQLClient) appComponentImpl.graphQLClientProvider.get(),
                    appComponentImpl.demographicUseCase());

          case 35:
            return new CharacteristicsUseCase(appComponentImpl.dataRepository(),
                    (Context) appComponentImpl.contextProvider.get(),
                    (GraphQLClient) appComponentImpl.graphQLClientProvider.get());

          // Mirrors id 24, but takes its RecordingController from id 37 and its StudySessionInfo
          // from id 38 rather than 25 and 27. The last four arguments appear only on the PX
          // manager.
          case 36:
            return new PxStudyExecutionManager(appComponentImpl.dataRepository(),
                    (Context) appComponentImpl.contextProvider.get(),
                    (RecordingController) appComponentImpl.pxRecordingControllerProvider.get(),
                    (FeatureFlagUseCase) appComponentImpl.featureFlagUseCaseProvider.get(), new IdGenerator(),
                    (StudySessionInfo) appComponentImpl.pxStudySessionInfoProvider.get(),
                    appComponentImpl.studyTimer(), new TimeProvider(), new DateTimeHelper(), new ApplicationInformation(),
                    (ScreenCaptureHelper) appComponentImpl.screenCaptureHelperProvider.get(),
                    (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get(),
                    (AnalyticsTracker) appComponentImpl.analyticsTrackerProvider.get(),
                    (SessionState) appComponentImpl.sessionStateProvider.get(),
                    (LoginState) appComponentImpl.loginStateProvider.get(),
                    (ScreenRecorderUseCase) appComponentImpl.screenRecorderUseCaseProvider.get(),
                    (EnhancedMetricsCollector) appComponentImpl.enhancedMetricsCollectorProvider.get(),
                    appComponentImpl.deviceMediaHelper(), appComponentImpl.testerSessionUseCase(),
                    appComponentImpl.testSessionUseCase(),
                    (PreferencesStore) appComponentImpl.preferencesStoreProvider.get(),
                    (UserDataStore) appComponentImpl.userDataStoreProvider.get(), appComponentImpl.pxScreenRecorder(),
                    (PxUploadController) appComponentImpl.pxUploadControllerProvider.get(),
                    appComponentImpl.pxDeviceStatusChecker(), appComponentImpl.pxSessionTracker());

          // Same arguments as id 25, plus a PxSessionTracker and a PxMicCheckHelper, each
          // constructed new for this controller.
          case 37:
            return AppModule_ProvidePxRecordingControllerFactory.providePxRecordingController(
                    appComponentImpl.appModule, new FileManager(),
                    (SessionState) appComponentImpl.sessionStateProvider.get(),
                    (Context) appComponentImpl.contextProvider.get(),
                    (UserDataStore) appComponentImpl.userDataStoreProvider.get(),
                    (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get(),
                    (EnhancedMetricsCollector) appComponentImpl.enhancedMetricsCollectorProvider.get(),
                    new TimeProvider(), (AnalyticsTracker) appComponentImpl.analyticsTrackerProvider.get(),
                    (EnvironmentConfig) appComponentImpl.environmentConfigProvider.get(),
                    (FeatureFlagUseCase) appComponentImpl.featureFlagUseCaseProvider.get(), new ApplicationInformation(),
                    appComponentImpl.pxSessionTracker(), appComponentImpl.pxMicCheckHelper());

          // Unlike id 27, this also takes a PxApiClient. That pulls in PxUploadController (16),
          // and through it FeatureFlagUseCase and the LaunchDarkly chain (17 to 21).
          case 38:
            return AppModule_ProvidePxStudySessionInfoFactory.providePxStudySessionInfo(appComponentImpl.appModule,
                    new IdGenerator(), new TimeProvider(), new ApplicationInformation(), appComponentImpl.pxApiClient());

          case 39:
            return new PxUploadManager(appComponentImpl.dataRepository(),
                    (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get(), new ApplicationInformation(),
                    (Context) appComponentImpl.contextProvider.get(),
                    (PxUploadController) appComponentImpl.pxUploadControllerProvider.get(),
                    (Context) appComponentImpl.contextProvider.get(),
                    (PreferencesStore) appComponentImpl.preferencesStoreProvider.get(),
                    appComponentImpl.testerSessionUseCase(), (AppSettings) appComponentImpl.appSettingsProvider.get());

          case 40:
            return new NewUserAccountForm();

          case 41:
            return new CompletedTestsCache();

          case 42:
            return new SessionInvitationUseCase(appComponentImpl.dataRepository(), new ApplicationInformation(),
                    new DateTimeHelper(), (UserDataStore) appComponentImpl.userDataStoreProvider.get(),
                    (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get(), appComponentImpl.storageInfo(),
                    new TimeProvider(), (LoginState) appComponentImpl.loginStateProvider.get(),
                    appComponentImpl.notificationHelper(), (SessionState) appComponentImpl.sessionStateProvider.get(),
                    appComponentImpl.testerSessionUseCase(), (AppSettings) appComponentImpl.appSettingsProvider.get(),
                    (FeatureFlagUseCase) appComponentImpl.featureFlagUseCaseProvider.get(),
                    appComponentImpl.screenerUseCase(), (GraphQLClient) appComponentImpl.graphQLClientProvider.get());

          case 43:
            return new PayPalEmailUseCase((GraphQLClient) appComponentImpl.graphQLClientProvider.get(),
                    (ProfileCache) appComponentImpl.profileCacheProvider.get());

          case 44:
            return AppModule_ProvideLogReporterFactory.provideLogReporter(appComponentImpl.appModule,
                    ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule),
                    (PreferencesStore) appComponentImpl.preferencesStoreProvider.get());

          case 45:
            return new TestPreviewState();

          case 46:
            return new RecorderNotificationFactory(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule),
                    (FeatureFlagUseCase) appComponentImpl.featureFlagUseCaseProvider.get());

          // An id with no case fails here, on the first get() of that provider, not when the
          // component is built.
          default:
            throw new AssertionError(id);
        }
      }
    }
  }

  private static final class HiltServiceCImpl extends ServiceC {
    private final HiltServiceCImpl hiltServiceCImpl = this;

    private final AppComponentImpl appComponentImpl;

    private HiltServiceCImpl(AppComponentImpl appComponentImpl, Service service) {
      this.appComponentImpl = appComponentImpl;
    }

    private PXScreenRecorderService injectPXScreenRecorderService2(PXScreenRecorderService service) {
      PXScreenRecorderService_MembersInjector.injectNotificationFactory(service, pxRecorderNotificationFactory());
      return service;
    }

    /**
     * PXTaskButtonService gets both managers. The TaskButtonService injector sets the
     * StudyExecutionManager, then the PX injector sets the PxStudyExecutionManager. Dropping
     * either call leaves that field unset.
     */
    private PXTaskButtonService injectPXTaskButtonService2(PXTaskButtonService service) {
      TaskButtonService_MembersInjector.injectStudyExecutionManager(service,
              (StudyExecutionManager) appComponentImpl.studyExecutionManagerProvider.get());
      PXTaskButtonService_MembersInjector.injectPxStudyExecutionManager(service,
              (PxStudyExecutionManager) appComponentImpl.pxStudyExecutionManagerProvider.get());
      return service;
    }

    /**
     * Both the UploadService injector and the PX one run, so PXUploadService holds an
     * UploadManager and a PxUploadManager.
     */
    private PXUploadService injectPXUploadService2(PXUploadService service) {
      UploadService_MembersInjector.injectUploadManager(service,
              (UploadManager) appComponentImpl.uploadManagerProvider.get());
      PXUploadService_MembersInjector.injectPxUploadManager(service,
              (PxUploadManager) appComponentImpl.pxUploadManagerProvider.get());
      return service;
    }

    /**
     * The TimeProvider is new for each service instance.
     */
    private ScreenRecorderService injectScreenRecorderService2(ScreenRecorderService service) {
      ScreenRecorderService_MembersInjector.injectAnalyticsManager(service,
              (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get());
      ScreenRecorderService_MembersInjector.injectTimeProvider(service, new TimeProvider());
      ScreenRecorderService_MembersInjector.injectNotificationFactory(service,
              (RecorderNotificationFactory) appComponentImpl.recorderNotificationFactoryProvider.get());
      return service;
    }

    private TaskButtonService injectTaskButtonService2(TaskButtonService service) {
      TaskButtonService_MembersInjector.injectStudyExecutionManager(service,
              (StudyExecutionManager) appComponentImpl.studyExecutionManagerProvider.get());
      return service;
    }

    private UploadService injectUploadService2(UploadService service) {
      UploadService_MembersInjector.injectUploadManager(service,
              (UploadManager) appComponentImpl.uploadManagerProvider.get());
      return service;
    }

    /**
     * Built new per injection, unlike the non-PX RecorderNotificationFactory, which comes from
     * provider field 46.
     */
    private PxRecorderNotificationFactory pxRecorderNotificationFactory() {
      return new PxRecorderNotificationFactory(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule),
              (FeatureFlagUseCase) appComponentImpl.featureFlagUseCaseProvider.get());
    }

    @Override
    public void injectPXUploadService(PXUploadService service) {
      injectPXUploadService2(service);
    }

    @Override
    public void injectScreenRecorderService(ScreenRecorderService service) {
      injectScreenRecorderService2(service);
    }

    @Override
    public void injectPXTaskButtonService(PXTaskButtonService service) {
      injectPXTaskButtonService2(service);
    }

    @Override
    public void injectPXScreenRecorderService(PXScreenRecorderService service) {
      injectPXScreenRecorderService2(service);
    }

    @Override
    public void injectTaskButtonService(TaskButtonService service) {
      injectTaskButtonService2(service);
    }

    @Override
    public void injectUploadService(UploadService service) {
      injectUploadService2(service);
    }
  }

  private static final class ActivityRetainedCImpl extends ActivityRetainedC {
    private Provider provideActivityRetainedLifecycleProvider;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private final AppComponentImpl appComponentImpl;

    private ActivityRetainedCImpl(AppComponentImpl appComponentImpl, SavedStateHandleHolder savedStateHandleHolder) {
      this.appComponentImpl = appComponentImpl;

      initialize(savedStateHandleHolder);
    }

    private void initialize(SavedStateHandleHolder savedStateHandleHolder) {
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(
              new ProviderSwitch(appComponentImpl, activityRetainedCImpl, 0));
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder a() {
      return new ActivityComponentBuilder(appComponentImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle b() {
      return (ActivityRetainedLifecycle) provideActivityRetainedLifecycleProvider.get();
    }

    private static final class ProviderSwitch implements Provider {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      ProviderSwitch(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        // This component knows only id 0; any other id throws AssertionError on get().
        if (id != 0) {
          throw new AssertionError(id);
        }
        return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
      }
    }
  }

  /**
   * Each ViewModelCImpl holds one SavedStateHandle. Every view model built through it that takes a
   * handle receives that same object.
   */
  private static final class ViewModelCImpl extends ViewModelC {
    private Provider pXCardSortActivityViewModelProvider;

    private Provider payPalEmailViewModelProvider;

    private Provider paymentInfoViewModelProvider;

    private Provider practiceTestPreviewViewModelProvider;

    private Provider preSessionActivityViewModelProvider;

    private Provider preSessionCameraPermissionViewModelProvider;

    private Provider preSessionDrawOverlayViewModelProvider;

    private Provider preSessionMicCheckScreenViewModelProvider;

    private Provider preSessionScreenCaptureErrorViewModelProvider;

    private Provider preSessionTipsViewModelProvider;

    private Provider preSessionWelcomeScreenViewModelProvider;

    private Provider profileSectionViewModelProvider;

    private Provider rAPSuccessViewModelProvider;

    private Provider rAPViewModelProvider;

    private Provider registrationCompletedViewModelProvider;

    private Provider registrationWelcomeViewModelProvider;

    private Provider reportProblemViewModelProvider;

    private Provider setUpPaymentsActivityViewModelProvider;

    private Provider signingViewModelProvider;

    private Provider splashActivityViewModelProvider;

    private Provider statusActivityViewModelProvider;

    private Provider surveyUploadViewModelProvider;

    private Provider testHistoryViewModelProvider;

    private Provider testPreviewViewModelProvider;

    private Provider uTInternalBrowserViewModelProvider;

    private Provider userDashboardViewModelProvider;

    private Provider aboutYourselfViewModelProvider;

    private Provider bottomNavViewModelProvider;

    private Provider cardSortActivityViewModelProvider;

    private Provider checklistViewModelProvider;

    private Provider completedTestDetailsViewModelProvider;

    private Provider createAccountViewModelProvider;

    private Provider createCredentialsViewModelProvider;

    private Provider debugChangeStackViewModelProvider;

    private Provider debugMenuFeatureFlagViewModelProvider;

    private Provider debugMenuViewModelProvider;

    private Provider deeplinkActivityViewModelProvider;

    private Provider enterEmailViewModelProvider;

    private Provider enterPasswordViewModelProvider;

    private Provider homeSectionItemsUseCaseProvider;

    private Provider homeSectionViewModelProvider;

    private Provider inviteActivityViewModelProvider;

    private Provider locationViewModelProvider;

    private Provider loginViewModelProvider;

    private Provider missingCharacteristicsViewModelProvider;

    private Provider moreSectionViewModelProvider;

    private Provider onboardingViewModelProvider;

    private Provider pPEmailVerificationCodeViewModelProvider;

    private final ViewModelCImpl viewModelCImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final SavedStateHandle savedStateHandle;

    private ViewModelCImpl(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl,
                           SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
      this.appComponentImpl = appComponentImpl;

      this.activityRetainedCImpl = activityRetainedCImpl;

      this.savedStateHandle = savedStateHandle;

      initialize(savedStateHandle, viewModelLifecycle);
    }

    /**
     * The use-case helpers here keep no state. Each call builds a new instance, so view models
     * built from this component do not share them.
     */
    private PxStudyUseCase pxStudyUseCase() {
      return new PxStudyUseCase(appComponentImpl.pxApiClient(),
              (FeatureFlagUseCase) appComponentImpl.featureFlagUseCaseProvider.get());
    }

    private ReportProblemUseCase reportProblemUseCase() {
      return new ReportProblemUseCase(appComponentImpl.dataRepository(),
              (SessionState) appComponentImpl.sessionStateProvider.get());
    }

    private AnalyticsEventUseCase analyticsEventUseCase() {
      return new AnalyticsEventUseCase((AnalyticsManager) appComponentImpl.analyticsManagerProvider.get());
    }

    private DeviceSettingsUseCase deviceSettingsUseCase() {
      return new DeviceSettingsUseCase((Context) appComponentImpl.contextProvider.get(),
              (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get(),
              (AppSettings) appComponentImpl.appSettingsProvider.get());
    }

    private PracticeTestUseCase practiceTestUseCase() {
      return new PracticeTestUseCase(appComponentImpl.dataRepository(),
              (GraphQLClient) appComponentImpl.graphQLClientProvider.get(),
              (SessionState) appComponentImpl.sessionStateProvider.get(),
              (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get(),
              (AppSettings) appComponentImpl.appSettingsProvider.get());
    }

    private CompletedTestsUseCase completedTestsUseCase() {
      return new CompletedTestsUseCase((CompletedTestsCache) appComponentImpl.completedTestsCacheProvider.get(),
              (GraphQLClient) appComponentImpl.graphQLClientProvider.get());
    }

    private CreateAccountUseCase createAccountUseCase() {
      return new CreateAccountUseCase((GraphQLClient) appComponentImpl.graphQLClientProvider.get(),
              appComponentImpl.dataRepository(), (LoginState) appComponentImpl.loginStateProvider.get(),
              (UserDataStore) appComponentImpl.userDataStoreProvider.get(),
              (NewUserAccountForm) appComponentImpl.newUserAccountFormProvider.get(),
              (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get());
    }

    private BottomNavItemsUseCase bottomNavItemsUseCase() {
      return new BottomNavItemsUseCase(new BottomNavItemsSource());
    }

    private MoreSectionItemsUseCase moreSectionItemsUseCase() {
      return new MoreSectionItemsUseCase(moreSectionItemsSource());
    }

    private void initialize(SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycle) {
      // These providers are bare ProviderSwitch objects, not wrapped, so each get() constructs a
      // new view model. Each field's id must equal the case label that builds that class. A wrong
      // id hands out a different view model under this name, and an id with no case throws
      // AssertionError only when get() is first called.
      this.aboutYourselfViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.bottomNavViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.cardSortActivityViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.checklistViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.completedTestDetailsViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.createAccountViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.createCredentialsViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.debugChangeStackViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.debugMenuFeatureFlagViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.debugMenuViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.deeplinkActivityViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.enterEmailViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.enterPasswordViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 12);
      // Unlike the view model providers around it, id 14 goes through DoubleCheck.provider, the same wrapping
      // used for the application-wide bindings. It is also the only id left out of the map in a().
      // HomeSectionViewModel (id 13) reads this field from inside get(), so the field must be set
      // before any view model is requested. The constructor guarantees this by calling
      // initialize() first.
      this.homeSectionItemsUseCaseProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 14));
      this.homeSectionViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.inviteActivityViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.locationViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.loginViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.missingCharacteristicsViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.moreSectionViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.onboardingViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.pPEmailVerificationCodeViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.pXCardSortActivityViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.payPalEmailViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.paymentInfoViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.practiceTestPreviewViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.preSessionActivityViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.preSessionCameraPermissionViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.preSessionDrawOverlayViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.preSessionMicCheckScreenViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.preSessionScreenCaptureErrorViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.preSessionTipsViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.preSessionWelcomeScreenViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.profileSectionViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.rAPSuccessViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.rAPViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.registrationCompletedViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.registrationWelcomeViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 37);
      this.reportProblemViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 38);
      this.setUpPaymentsActivityViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 39);
      this.signingViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 40);
      this.splashActivityViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 41);
      this.statusActivityViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 42);
      this.surveyUploadViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 43);
      this.testHistoryViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 44);
      this.testPreviewViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 45);
      this.uTInternalBrowserViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 46);
      this.userDashboardViewModelProvider = new ProviderSwitch(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 47);
    }

    private DemographicsUseCase demographicsUseCase() {
      return new DemographicsUseCase(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule),
              appComponentImpl.dataRepository(), appComponentImpl.demographicUseCase(),
              (GraphQLClient) appComponentImpl.graphQLClientProvider.get());
    }

    private MoreSectionItemsSource moreSectionItemsSource() {
      return new MoreSectionItemsSource(appComponentImpl.testerSessionUseCase());
    }

    private ProfileUseCase profileUseCase() {
      return new ProfileUseCase((GraphQLClient) appComponentImpl.graphQLClientProvider.get());
    }

    // Keys are the ViewModel class names looked up by the view model factory.
    @Override
    public Map a() {
      // Entries cover ProviderSwitch ids 0 to 47 except 14. Id 14 builds HomeSectionItemsUseCase,
      // not a view model, which leaves 47 entries and matches the expected size. That size is only
      // a sizing hint, so a wrong count does not fail. A duplicate key does: build() throws
      // IllegalArgumentException, so each class name may appear once. Every value is a bare
      // ProviderSwitch, whose get() runs its case again and constructs a new view model on each
      // call.
      return ImmutableMap.builderWithExpectedSize(47)
              .put("com.drarano.recorder.create_account.about.AboutYourselfViewModel", aboutYourselfViewModelProvider)
              .put("com.drarano.recorder.userdashboard.viewmodels.BottomNavViewModel", bottomNavViewModelProvider)
              .put("com.drarano.recorder.cardsort.CardSortActivityViewModel", cardSortActivityViewModelProvider)
              .put("com.drarano.recorder.userdashboard.viewmodels.ChecklistViewModel", checklistViewModelProvider)
              .put("com.drarano.recorder.rewards.CompletedTestDetailsViewModel", completedTestDetailsViewModelProvider)
              .put("com.drarano.recorder.create_account.CreateAccountViewModel", createAccountViewModelProvider)
              .put("com.drarano.recorder.create_account.create_credentials.CreateCredentialsViewModel", createCredentialsViewModelProvider)
              .put("com.drarano.recorder.startup.debug_menu.DebugChangeStackViewModel", debugChangeStackViewModelProvider)
              .put("com.drarano.recorder.startup.debug_menu.DebugMenuFeatureFlagViewModel", debugMenuFeatureFlagViewModelProvider)
              .put("com.drarano.recorder.startup.debug_menu.DebugMenuViewModel", debugMenuViewModelProvider)
              .put("com.drarano.recorder.px.deeplink.presentation.viewmodels.DeeplinkActivityViewModel", deeplinkActivityViewModelProvider)
              .put("com.drarano.recorder.startup.login.views.enter_email.EnterEmailViewModel", enterEmailViewModelProvider)
              .put("com.drarano.recorder.startup.login.views.password.EnterPasswordViewModel", enterPasswordViewModelProvider)
              .put("com.drarano.recorder.userdashboard.viewmodels.HomeSectionViewModel", homeSectionViewModelProvider)
              .put("com.drarano.recorder.px.deeplink.presentation.viewmodels.InviteActivityViewModel", inviteActivityViewModelProvider)
              .put("com.drarano.recorder.create_account.location.LocationViewModel", locationViewModelProvider)
              .put("com.drarano.recorder.startup.login.LoginViewModel", loginViewModelProvider)
              .put("com.drarano.recorder.userdashboard.viewmodels.MissingCharacteristicsViewModel", missingCharacteristicsViewModelProvider)
              .put("com.drarano.recorder.userdashboard.viewmodels.MoreSectionViewModel", moreSectionViewModelProvider)
              .put("com.drarano.recorder.startup.onboarding.OnboardingViewModel", onboardingViewModelProvider)
              .put("com.drarano.recorder.userdashboard.viewmodels.PPEmailVerificationCodeViewModel", pPEmailVerificationCodeViewModelProvider)
              .put("com.drarano.recorder.px.cardsort.PXCardSortActivityViewModel", pXCardSortActivityViewModelProvider)
              .put("com.drarano.recorder.userdashboard.viewmodels.PayPalEmailViewModel", payPalEmailViewModelProvider)
              .put("com.drarano.recorder.create_account.payment.PaymentInfoViewModel", paymentInfoViewModelProvider)
              .put("com.drarano.recorder.practice_test.PracticeTestPreviewViewModel", practiceTestPreviewViewModelProvider)
              .put("com.drarano.recorder.execute_study.presession.viewmodels.PreSessionActivityViewModel", preSessionActivityViewModelProvider)
              .put("com.drarano.recorder.execute_study.presession.viewmodels.PreSessionCameraPermissionViewModel", preSessionCameraPermissionViewModelProvider)
              .put("com.drarano.recorder.execute_study.presession.viewmodels.PreSessionDrawOverlayViewModel", preSessionDrawOverlayViewModelProvider)
              .put("com.drarano.recorder.execute_study.presession.viewmodels.PreSessionMicCheckScreenViewModel", preSessionMicCheckScreenViewModelProvider)
              .put("com.drarano.recorder.execute_study.presession.viewmodels.PreSessionScreenCaptureErrorViewModel", preSessionScreenCaptureErrorViewModelProvider)
              .put("com.drarano.recorder.execute_study.presession.viewmodels.PreSessionTipsViewModel", preSessionTipsViewModelProvider)
              .put("com.drarano.recorder.execute_study.presession.viewmodels.PreSessionWelcomeScreenViewModel", preSessionWelcomeScreenViewModelProvider)
              .put("com.drarano.recorder.userdashboard.viewmodels.ProfileSectionViewModel", profileSectionViewModelProvider)
              .put("com.drarano.recorder.px.executestudy.dorderen.RAPSuccessViewModel", rAPSuccessViewModelProvider)
              .put("com.drarano.recorder.px.executestudy.dorderen.RAPViewModel", rAPViewModelProvider)
              .put("com.drarano.recorder.create_account.completed.RegistrationCompletedViewModel", registrationCompletedViewModelProvider)
              .put("com.drarano.recorder.create_account.welcome.RegistrationWelcomeViewModel", registrationWelcomeViewModelProvider)
              .put("com.drarano.recorder.report_problem.ReportProblemViewModel", reportProblemViewModelProvider)
              .put("com.drarano.recorder.payment.SetUpPaymentsActivityViewModel", setUpPaymentsActivityViewModelProvider)
              .put("com.drarano.recorder.startup.login.views.signing.SigningViewModel", signingViewModelProvider)
              .put("com.drarano.recorder.startup.splash.SplashActivityViewModel", splashActivityViewModelProvider)
              .put("com.drarano.recorder.statusscreen.StatusActivityViewModel", statusActivityViewModelProvider)
              .put("com.drarano.recorder.px.upload.viewmodels.SurveyUploadViewModel", surveyUploadViewModelProvider)
              .put("com.drarano.recorder.userdashboard.viewmodels.TestHistoryViewModel", testHistoryViewModelProvider)
              .put("com.drarano.recorder.test_preview.TestPreviewViewModel", testPreviewViewModelProvider)
              .put("com.drarano.recorder.internalbrowser.presentation.viewmodel.UTInternalBrowserViewModel", uTInternalBrowserViewModelProvider)
              .put("com.drarano.recorder.userdashboard.viewmodels.UserDashboardViewModel", userDashboardViewModelProvider)
              .build();
    }

    /**
     * Always an empty map; callers get no entries from b().
     */
    @Override
    public Map b() {
      return ImmutableMap.of();
    }

    private static final class ProviderSwitch implements Provider {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      ProviderSwitch(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl,
                     ViewModelCImpl viewModelCImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        switch (id) {
          case 0:
            return new AboutYourselfViewModel(viewModelCImpl.createAccountUseCase(),
                    (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get(),
                    (NewUserAccountForm) appComponentImpl.newUserAccountFormProvider.get(),
                    ProvideIoDispatcherFactory.provideIoDispatcher());

          case 1:
            return new BottomNavViewModel(viewModelCImpl.bottomNavItemsUseCase(), viewModelCImpl.savedStateHandle);

          case 2:
            return new CardSortActivityViewModel(
                    (StudyExecutionManager) appComponentImpl.studyExecutionManagerProvider.get(),
                    viewModelCImpl.savedStateHandle);

          case 3:
            return new ChecklistViewModel(viewModelCImpl.practiceTestUseCase(), appComponentImpl.testerSessionUseCase(),
                    appComponentImpl.demographicUseCase(),
                    (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get(),
                    (EnvironmentConfig) appComponentImpl.environmentConfigProvider.get(),
                    ProvideIoDispatcherFactory.provideIoDispatcher(),
                    ProvideMainDispatcherFactory.provideMainDispatcher());

          case 4:
            return new CompletedTestDetailsViewModel(viewModelCImpl.completedTestsUseCase(),
                    (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get(),
                    appComponentImpl.testerSessionUseCase(), ProvideMainDispatcherFactory.provideMainDispatcher(),
                    ProvideIoDispatcherFactory.provideIoDispatcher(), viewModelCImpl.savedStateHandle);

          case 5:
            return new CreateAccountViewModel(viewModelCImpl.savedStateHandle);

          case 6:
            return new CreateCredentialsViewModel(viewModelCImpl.createAccountUseCase(),
                    appComponentImpl.testerSessionUseCase(),
                    (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get(),
                    (NewUserAccountForm) appComponentImpl.newUserAccountFormProvider.get(),
                    ProvideIoDispatcherFactory.provideIoDispatcher());

          case 7:
            return new DebugChangeStackViewModel((EnvironmentConfig) appComponentImpl.environmentConfigProvider.get(),
                    ProvideIoDispatcherFactory.provideIoDispatcher());

          case 8:
            return new DebugMenuFeatureFlagViewModel(
                    (FeatureFlagUseCase) appComponentImpl.featureFlagUseCaseProvider.get(),
                    ProvideIoDispatcherFactory.provideIoDispatcher(),
                    ProvideMainDispatcherFactory.provideMainDispatcher());

          case 9:
            return new DebugMenuViewModel(ProvideIoDispatcherFactory.provideIoDispatcher());

          case 10:
            return new DeeplinkActivityViewModel(viewModelCImpl.savedStateHandle,
                    (EnvironmentConfig) appComponentImpl.environmentConfigProvider.get(),
                    (PreferencesStore) appComponentImpl.preferencesStoreProvider.get(),
                    (AppSettings) appComponentImpl.appSettingsProvider.get(),
                    (StudyExecutionManager) appComponentImpl.studyExecutionManagerProvider.get(),
                    (PxStudyExecutionManager) appComponentImpl.pxStudyExecutionManagerProvider.get(),
                    (SessionState) appComponentImpl.sessionStateProvider.get(),
                    (SessionInvitationUseCase) appComponentImpl.sessionInvitationUseCaseProvider.get(),
                    ProvideIoDispatcherFactory.provideIoDispatcher(),
                    ProvideMainDispatcherFactory.provideMainDispatcher());

          case 11:
            return new EnterEmailViewModel(appComponentImpl.dataRepository(),
                    ProvideIoDispatcherFactory.provideIoDispatcher(), appComponentImpl.storageInfo(),
                    (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get(),
                    (LoginState) appComponentImpl.loginStateProvider.get(),
                    (SessionState) appComponentImpl.sessionStateProvider.get(),
                    viewModelCImpl.createAccountUseCase());

          case 12:
            return new EnterPasswordViewModel(appComponentImpl.dataRepository(),
                    ProvideIoDispatcherFactory.provideIoDispatcher(),
                    (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get(),
                    appComponentImpl.storageInfo());

          case 13:
            return new HomeSectionViewModel(
                    (HomeSectionItemsUseCase) viewModelCImpl.homeSectionItemsUseCaseProvider.get(),
                    (SessionInvitationUseCase) appComponentImpl.sessionInvitationUseCaseProvider.get(),
                    appComponentImpl.testerSessionUseCase(),
                    (FeatureFlagUseCase) appComponentImpl.featureFlagUseCaseProvider.get(),
                    (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get(),
                    (PreferencesStore) appComponentImpl.preferencesStoreProvider.get(),
                    appComponentImpl.dataRepository(), viewModelCImpl.savedStateHandle,
                    ProvideMainDispatcherFactory.provideMainDispatcher(),
                    ProvideIoDispatcherFactory.provideIoDispatcher());

          case 14:
            return new HomeSectionItemsUseCase(new HomeSectionItemsSource());

          case 15:
            return new InviteActivityViewModel((EnvironmentConfig) appComponentImpl.environmentConfigProvider.get(),
                    new TimeProvider(), viewModelCImpl.savedStateHandle, new ApplicationInformation(),
                    appComponentImpl.notificationHelper());

          case 16:
            return new LocationViewModel(viewModelCImpl.createAccountUseCase(),
                    (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get(),
                    (NewUserAccountForm) appComponentImpl.newUserAccountFormProvider.get(),
                    ProvideIoDispatcherFactory.provideIoDispatcher());

          case 17:
            return new LoginViewModel(new ApplicationInformation());

          case 18:
            return new MissingCharacteristicsViewModel(
                    (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get(),
                    viewModelCImpl.demographicsUseCase(), viewModelCImpl.savedStateHandle,
                    ProvideMainDispatcherFactory.provideMainDispatcher(),
                    ProvideIoDispatcherFactory.provideIoDispatcher());

          case 19:
            return new MoreSectionViewModel(viewModelCImpl.moreSectionItemsUseCase(),
                    appComponentImpl.testerSessionUseCase(),
                    (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get(), new ApplicationInformation());

          case 20:
            return new OnboardingViewModel((AppSettings) appComponentImpl.appSettingsProvider.get());

          case 21:
            return new PPEmailVerificationCodeViewModel(
                    (PayPalEmailUseCase) appComponentImpl.payPalEmailUseCaseProvider.get(),
                    (EnvironmentConfig) appComponentImpl.environmentConfigProvider.get());

          case 22:
            return new PXCardSortActivityViewModel(
                    (PxStudyExecutionManager) appComponentImpl.pxStudyExecutionManagerProvider.get(),
                    viewModelCImpl.savedStateHandle);

          case 23:
            return new PayPalEmailViewModel(appComponentImpl.testerSessionUseCase(),
                    (PayPalEmailUseCase) appComponentImpl.payPalEmailUseCaseProvider.get(),
                    ProvideIoDispatcherFactory.provideIoDispatcher(),
                    ProvideMainDispatcherFactory.provideMainDispatcher(),
                    (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get());

          case 24:
            return new PaymentInfoViewModel(viewModelCImpl.createAccountUseCase(),
                    (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get(),
                    (NewUserAccountForm) appComponentImpl.newUserAccountFormProvider.get(),
                    ProvideIoDispatcherFactory.provideIoDispatcher());

          case 25:
            return new PracticeTestPreviewViewModel(viewModelCImpl.practiceTestUseCase(),
                    (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get(), new ResponseParser());

          case 26:
            return new PreSessionActivityViewModel(appComponentImpl.screenerUseCase(),
                    appComponentImpl.testSessionUseCase(), viewModelCImpl.pxStudyUseCase(),
                    (SessionState) appComponentImpl.sessionStateProvider.get(), new TimeProvider(),
                    (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get(),
                    appComponentImpl.pxScreenRecorder(),
                    (FeatureFlagUseCase) appComponentImpl.featureFlagUseCaseProvider.get(),
                    viewModelCImpl.deviceSettingsUseCase(), appComponentImpl.microphoneUseCase(),
                    appComponentImpl.pxSessionTracker(),
                    (EnvironmentConfig) appComponentImpl.environmentConfigProvider.get(),
                    appComponentImpl.pxDeviceStatusChecker(), ProvideMainDispatcherFactory.provideMainDispatcher(),
                    ProvideIoDispatcherFactory.provideIoDispatcher(), viewModelCImpl.savedStateHandle);

          case 27:
            return new PreSessionCameraPermissionViewModel(viewModelCImpl.deviceSettingsUseCase());

          case 28:
            return new PreSessionDrawOverlayViewModel(viewModelCImpl.analyticsEventUseCase(),
                    viewModelCImpl.deviceSettingsUseCase());

          case 29:
            return new PreSessionMicCheckScreenViewModel(appComponentImpl.microphoneUseCase(),
                    viewModelCImpl.deviceSettingsUseCase(), ProvideMainDispatcherFactory.provideMainDispatcher(),
                    ProvideIoDispatcherFactory.provideIoDispatcher());

          case 30:
            return new PreSessionScreenCaptureErrorViewModel();

          case 31:
            return new PreSessionTipsViewModel(
                    (ScreenRecorderUseCase) appComponentImpl.screenRecorderUseCaseProvider.get(),
                    (SessionState) appComponentImpl.sessionStateProvider.get(),
                    viewModelCImpl.deviceSettingsUseCase());

          case 32:
            return new PreSessionWelcomeScreenViewModel();

          case 33:
            return new ProfileSectionViewModel(viewModelCImpl.profileUseCase(), appComponentImpl.testerSessionUseCase(),
                    viewModelCImpl.savedStateHandle, ProvideMainDispatcherFactory.provideMainDispatcher(),
                    ProvideIoDispatcherFactory.provideIoDispatcher());

          case 34:
            return new RAPSuccessViewModel(ProvideMainDispatcherFactory.provideMainDispatcher());

          case 35:
            return new RAPViewModel(ProvideMainDispatcherFactory.provideMainDispatcher(),
                    ProvideIoDispatcherFactory.provideIoDispatcher(), appComponentImpl.pxApiClient(),
                    (SessionState) appComponentImpl.sessionStateProvider.get());

          case 36:
            return new RegistrationCompletedViewModel(viewModelCImpl.practiceTestUseCase(),
                    ProvideIoDispatcherFactory.provideIoDispatcher());

          case 37:
            return new RegistrationWelcomeViewModel(viewModelCImpl.createAccountUseCase(),
                    (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get());

          case 38:
            return new ReportProblemViewModel(
                    (StudyExecutionManager) appComponentImpl.studyExecutionManagerProvider.get(),
                    viewModelCImpl.reportProblemUseCase(), viewModelCImpl.savedStateHandle);

          case 39:
            return new SetUpPaymentsActivityViewModel(
                    (EnvironmentConfig) appComponentImpl.environmentConfigProvider.get(),
                    viewModelCImpl.savedStateHandle, appComponentImpl.testerSessionUseCase(),
                    ProvideIoDispatcherFactory.provideIoDispatcher(),
                    ProvideMainDispatcherFactory.provideMainDispatcher(),
                    (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get());

          case 40:
            return new SigningViewModel((AnalyticsManager) appComponentImpl.analyticsManagerProvider.get(),
                    viewModelCImpl.createAccountUseCase());

          case 41:
            return new SplashActivityViewModel(appComponentImpl.dataRepository(), appComponentImpl.uTDeviceInfo(),
                    new ApplicationInformation(), (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get(),
                    appComponentImpl.notificationHelper(), appComponentImpl.testerSessionUseCase(),
                    (AppSettings) appComponentImpl.appSettingsProvider.get(),
                    (EnvironmentConfig) appComponentImpl.environmentConfigProvider.get(),
                    (FeatureFlagUseCase) appComponentImpl.featureFlagUseCaseProvider.get(),
                    (AnalyticsTracker) appComponentImpl.analyticsTrackerProvider.get(),
                    (PreferencesStore) appComponentImpl.preferencesStoreProvider.get(),
                    (LogReporter) appComponentImpl.logReporterProvider.get(),
                    ProvideIoDispatcherFactory.provideIoDispatcher(),
                    ProvideMainDispatcherFactory.provideMainDispatcher(), viewModelCImpl.savedStateHandle);

          case 42:
            return new StatusActivityViewModel((FeatureFlagUseCase) appComponentImpl.featureFlagUseCaseProvider.get(),
                    (AppSettings) appComponentImpl.appSettingsProvider.get(), appComponentImpl.storageInfo());

          case 43:
            return new SurveyUploadViewModel((EnvironmentConfig) appComponentImpl.environmentConfigProvider.get(),
                    ProvideIoDispatcherFactory.provideIoDispatcher(),
                    (SessionState) appComponentImpl.sessionStateProvider.get());

          case 44:
            return new TestHistoryViewModel(viewModelCImpl.completedTestsUseCase(),
                    (SessionInvitationUseCase) appComponentImpl.sessionInvitationUseCaseProvider.get(),
                    (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get(),
                    viewModelCImpl.savedStateHandle, ProvideMainDispatcherFactory.provideMainDispatcher(),
                    ProvideIoDispatcherFactory.provideIoDispatcher());

          case 45:
            return new TestPreviewViewModel(appComponentImpl.testSessionUseCase(),
                    (TestPreviewState) appComponentImpl.testPreviewStateProvider.get(),
                    ProvideIoDispatcherFactory.provideIoDispatcher());

          case 46:
            return new UTInternalBrowserViewModel(viewModelCImpl.savedStateHandle);

          case 47:
            return new UserDashboardViewModel((AnalyticsManager) appComponentImpl.analyticsManagerProvider.get(),
                    (SessionInvitationUseCase) appComponentImpl.sessionInvitationUseCaseProvider.get(),
                    viewModelCImpl.savedStateHandle, ProvideMainDispatcherFactory.provideMainDispatcher());

          default:
            throw new AssertionError(id);
        }
      }
    }
  }

  private static final class ActivityCImpl extends ActivityC {
    private final ActivityCImpl activityCImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private ActivityCImpl(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl,
                          Activity activity) {
      this.appComponentImpl = appComponentImpl;

      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    private ActivityExecuteStudy injectActivityExecuteStudy2(ActivityExecuteStudy study) {
      ActivityExecuteStudy_MembersInjector.injectStudyNavigator(study, studyNavigator());
      ActivityExecuteStudy_MembersInjector.injectTestSessionUseCase(study, appComponentImpl.testSessionUseCase());
      ActivityExecuteStudy_MembersInjector.injectAnalyticsManager(study,
              (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get());
      return study;
    }

    private CardSortActivity injectCardSortActivity2(CardSortActivity activity) {
      CardSortActivity_MembersInjector.injectTestSessionUseCase(activity, appComponentImpl.testSessionUseCase());
      return activity;
    }

    /**
     * Runs the three ActivityExecuteStudy injectors first and then the two PX ones. The activity
     * ends up with both a StudyNavigator and a PxStudyNavigator, each new per injection.
     */
    private PXActivityExecuteStudy injectPXActivityExecuteStudy2(PXActivityExecuteStudy study) {
      ActivityExecuteStudy_MembersInjector.injectStudyNavigator(study, studyNavigator());
      ActivityExecuteStudy_MembersInjector.injectTestSessionUseCase(study, appComponentImpl.testSessionUseCase());
      ActivityExecuteStudy_MembersInjector.injectAnalyticsManager(study,
              (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get());
      PXActivityExecuteStudy_MembersInjector.injectPxStudyNavigator(study, pxStudyNavigator());
      PXActivityExecuteStudy_MembersInjector.injectEnvironmentConfig(study,
              (EnvironmentConfig) appComponentImpl.environmentConfigProvider.get());
      return study;
    }

    /**
     * The base upload injectors run first, then the PX manager is set. The UploadManager comes
     * from the same field that ActivityInjectorImpl uses for ActivityUpload.
     */
    private PXActivityUpload injectPXActivityUpload2(PXActivityUpload upload) {
      BaseUploadActivity_MembersInjector.injectUploadManager(upload,
              (UploadManager) appComponentImpl.uploadManagerProvider.get());
      BaseUploadActivity_MembersInjector.injectDataRepository(upload, appComponentImpl.dataRepository());
      PXActivityUpload_MembersInjector.injectPxUploadManager(upload,
              (PxUploadManager) appComponentImpl.pxUploadManagerProvider.get());
      return upload;
    }

    /**
     * Only the CardSortActivity injector runs; PXCardSortActivity receives no extra fields here.
     */
    private PXCardSortActivity injectPXCardSortActivity2(PXCardSortActivity activity) {
      CardSortActivity_MembersInjector.injectTestSessionUseCase(activity, appComponentImpl.testSessionUseCase());
      return activity;
    }

    private PxStudyNavigator pxStudyNavigator() {
      return new PxStudyNavigator((PxStudyExecutionManager) appComponentImpl.pxStudyExecutionManagerProvider.get());
    }

    /**
     * Each call wraps the manager from studyExecutionManagerProvider in a new StudyNavigator.
     */
    private StudyNavigator studyNavigator() {
      return new StudyNavigator((StudyExecutionManager) appComponentImpl.studyExecutionManagerProvider.get());
    }

    private AboutActivity injectAboutActivity2(AboutActivity activity) {
      AboutActivity_MembersInjector.injectAppBuildInfo(activity, new ApplicationInformation());
      return activity;
    }

    /**
     * Pairs the 47 keys from getViewModelKeys() with a new ViewModelComponentBuilder tied to this
     * activity's retained component.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory a() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilder(appComponentImpl, activityRetainedCImpl));
    }

    /**
     * There are no members to inject for this activity. The method exists because ActivityC
     * declares it, and the same holds for the other empty inject methods below.
     */
    @Override
    public void injectCompletedTestDetailsActivity(CompletedTestDetailsActivity activity) {
    }

    @Override
    public void injectPXCardSortActivity(PXCardSortActivity activity) {
      injectPXCardSortActivity2(activity);
    }

    @Override
    public void injectDeeplinkActivity(DeeplinkActivity activity) {
    }

    @Override
    public void injectStatusActivity(StatusActivity activity) {
    }

    @Override
    public void injectMissingCharacteristicsActivity(MissingCharacteristicsActivity activity) {
    }

    @Override
    public void injectPreSessionActivity(PreSessionActivity activity) {
    }

    @Override
    public void injectReportProblemActivity(ReportProblemActivity activity) {
    }

    @Override
    public void injectOnboardingActivity(OnboardingActivity activity) {
    }

    @Override
    public void injectUserDashboardActivity(UserDashboardActivity activity) {
    }

    @Override
    public void injectContributorPayPalEmailActivity(ContributorPayPalEmailActivity activity) {
    }

    @Override
    public void injectActivityExecuteStudy(ActivityExecuteStudy study) {
      injectActivityExecuteStudy2(study);
    }

    @Override
    public void injectAboutActivity(AboutActivity activity) {
      injectAboutActivity2(activity);
    }

    @Override
    public void injectSplashActivity(SplashActivity activity) {
    }

    @Override
    public void injectCreateAccountActivity(CreateAccountActivity activity) {
    }

    @Override
    public void injectPXActivityUpload(PXActivityUpload upload) {
      injectPXActivityUpload2(upload);
    }

    @Override
    public void injectLoginActivity(LoginActivity activity) {
    }

    @Override
    public void injectInviteActivity(InviteActivity activity) {
    }

    @Override
    public void injectPXActivityExecuteStudy(PXActivityExecuteStudy study) {
      injectPXActivityExecuteStudy2(study);
    }

    @Override
    public void injectPracticeTestPreviewActivity(PracticeTestPreviewActivity activity) {
    }

    @Override
    public void injectCardSortActivity(CardSortActivity activity) {
      injectCardSortActivity2(activity);
    }

    @Override
    public void injectSetUpPaymentsActivity(SetUpPaymentsActivity activity) {
    }

    @Override
    public void injectTestPreviewActivity(TestPreviewActivity activity) {
    }

    @Override
    public void injectDordeRenSuccessActivity(DordeRenSuccessActivity activity) {
    }

    public Set getViewModelKeys() {
      // ImmutableSet.of takes six elements and then a varargs array, which is why the remaining 41
      // keys sit in a String[]. Six plus 41 gives the same 47 view models that ViewModelCImpl.a()
      // maps, so adding or removing a view model means changing both lists together. A duplicate
      // here is dropped silently rather than rejected.
      return ImmutableSet.of(AboutYourselfViewModelKeyFactory.provide(), BottomNavViewModelKeyFactory.provide(),
              CardSortActivityViewModelKeyFactory.provide(), ChecklistViewModelKeyFactory.provide(),
              CompletedTestDetailsViewModelKeyFactory.provide(), CreateAccountViewModelKeyFactory.provide(),
              new String[]{CreateCredentialsViewModelKeyFactory.provide(), DebugChangeStackViewModelKeyFactory.provide(),
              DebugMenuFeatureFlagViewModelKeyFactory.provide(), DebugMenuViewModelKeyFactory.provide(),
              DeeplinkActivityViewModelKeyFactory.provide(), EnterEmailViewModelKeyFactory.provide(),
              EnterPasswordViewModelKeyFactory.provide(), HomeSectionViewModelKeyFactory.provide(),
              InviteActivityViewModelKeyFactory.provide(), LocationViewModelKeyFactory.provide(),
              LoginViewModelKeyFactory.provide(), MissingCharacteristicsViewModelKeyFactory.provide(),
              MoreSectionViewModelKeyFactory.provide(), OnboardingViewModelKeyFactory.provide(),
              PPEmailVerificationCodeViewModelKeyFactory.provide(), PXCardSortActivityViewModelKeyFactory.provide(),
              PayPalEmailViewModelKeyFactory.provide(), PaymentInfoViewModelKeyFactory.provide(),
              PracticeTestPreviewViewModelKeyFactory.provide(), PreSessionActivityViewModelKeyFactory.provide(),
              PreSessionCameraPermissionViewModelKeyFactory.provide(),
              PreSessionDrawOverlayViewModelKeyFactory.provide(),
              PreSessionMicCheckScreenViewModelKeyFactory.provide(),
              PreSessionScreenCaptureErrorViewModelKeyFactory.provide(), PreSessionTipsViewModelKeyFactory.provide(),
              PreSessionWelcomeScreenViewModelKeyFactory.provide(), ProfileSectionViewModelKeyFactory.provide(),
              RAPSuccessViewModelKeyFactory.provide(), RAPViewModelKeyFactory.provide(),
              RegistrationCompletedViewModelKeyFactory.provide(), RegistrationWelcomeViewModelKeyFactory.provide(),
              ReportProblemViewModelKeyFactory.provide(), SetUpPaymentsActivityViewModelKeyFactory.provide(),
              SigningViewModelKeyFactory.provide(), SplashActivityViewModelKeyFactory.provide(),
              StatusActivityViewModelKeyFactory.provide(), SurveyUploadViewModelKeyFactory.provide(),
              TestHistoryViewModelKeyFactory.provide(), TestPreviewViewModelKeyFactory.provide(),
              UTInternalBrowserViewModelKeyFactory.provide(), UserDashboardViewModelKeyFactory.provide()});
    }
  }

  /**
   * A separate component for SessionExecutionService. ServiceInjectorBuilder builds one per
   * service, each with a new ServiceModule.
   */
  private static final class ServiceCImpl implements SessionServiceComponent {
    private Provider sessionMetaProvider;

    private Provider streamFetcherProvider;

    private Provider overlayViewPagerProvider;

    private final ServiceCImpl serviceCImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final ServiceModule serviceModule;

    private final Service service;

    private ServiceCImpl(AppComponentImpl appComponentImpl, ServiceModule serviceModule, Service service) {
      this.appComponentImpl = appComponentImpl;

      this.serviceModule = serviceModule;

      this.service = service;

      initialize(serviceModule, service);
    }

    /**
     * The ids 0 to 2 must equal the cases in this component's ProviderSwitch. StreamFetcher (0)
     * reads sessionMetaProvider only inside get(), so the order here does not matter as long as
     * both fields are set before injection.
     */
    private void initialize(ServiceModule serviceModuleParam, Service serviceParam) {
      this.sessionMetaProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, serviceCImpl, 1));

      this.streamFetcherProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, serviceCImpl, 0));

      this.overlayViewPagerProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, serviceCImpl, 2));
    }

    private SessionExecutionService injectSessionExecutionService(SessionExecutionService instance) {
      SessionExecutionService_MembersInjector.injectStreamFetcher(instance,
              (StreamFetcher) streamFetcherProvider.get());

      SessionExecutionService_MembersInjector.injectOverlayViewPager(instance,
              (OverlayViewPager) overlayViewPagerProvider.get());

      // layoutInflater() is called here and again in the OverlayViewPager case. The service and
      // the pager each get the module's result from a separate call.
      SessionExecutionService_MembersInjector.injectLayoutInflater(instance, layoutInflater());
      return instance;
    }

    private LayoutInflater layoutInflater() {
      // Built from the Service this component was created for.
      return ServiceModule_ProvideLayoutInflaterFactory.provideLayoutInflater(serviceModule, service);
    }

    private TaskNavigationUseCase taskNavigationUseCase() {
      return new TaskNavigationUseCase(appComponentImpl.apiRepository(),
              (SessionState) appComponentImpl.sessionStateProvider.get(),
              (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get(),
              (GraphQLClient) appComponentImpl.graphQLClientProvider.get());
    }

    private WindowManager windowManager() {
      return ServiceModule_ProvideWindowManagerFactory.provideWindowManager(serviceModule, service);
    }

    @Override
    public void inject(SessionExecutionService sessionExecutionService) {
      injectSessionExecutionService(sessionExecutionService);
    }

    private static final class ProviderSwitch implements Provider {
      private final AppComponentImpl appComponentImpl;

      private final ServiceCImpl serviceCImpl;

      private final int id;

      ProviderSwitch(AppComponentImpl appComponentImpl, ServiceCImpl serviceCImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.serviceCImpl = serviceCImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        switch (id) {
          case 0:
            // Each StreamFetcher gets a new TestSessionUseCase and TaskNavigationUseCase. The
            // SessionMeta comes through sessionMetaProvider.
            return new StreamFetcher(appComponentImpl.testSessionUseCase(), serviceCImpl.taskNavigationUseCase(),
                    (SessionMeta) serviceCImpl.sessionMetaProvider.get());

          case 1:
            return new SessionMeta();

          case 2:
            // The Context comes from the application-level contextProvider, while the window
            // manager and inflater come from this component's service.
            return new OverlayViewPager((Context) appComponentImpl.contextProvider.get(),
                    serviceCImpl.windowManager(), serviceCImpl.layoutInflater());

          default:
            throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Component for ActivityUpload and its fragments. It holds the application component and builds
   * fragment components from it.
   */
  private static final class ActivityInjectorImpl implements UploadActivityComponent {
    private final ActivityInjectorImpl activityInjectorImpl = this;

    private final AppComponentImpl appComponentImpl;

    private ActivityInjectorImpl(AppComponentImpl appComponentImpl, Activity activity) {
      this.appComponentImpl = appComponentImpl;
    }

    private ActivityUpload injectActivityUpload(ActivityUpload instance) {
      BaseUploadActivity_MembersInjector.injectUploadManager(instance,
              (UploadManager) appComponentImpl.uploadManagerProvider.get());

      BaseUploadActivity_MembersInjector.injectDataRepository(instance, appComponentImpl.dataRepository());
      return instance;
    }

    @Override
    public void inject(ActivityUpload activityUpload) {
      injectActivityUpload(activityUpload);
    }

    @Override
    public UploadFragmentComponent.Factory fragmentComponentFactory() {
      return new FragmentInjectorBuilder(appComponentImpl, activityInjectorImpl);
    }
  }

  private static final class FragmentCImpl implements UploadFragmentComponent {
    private Provider charAgeSelectingListenerProvider;

    private Provider locationSelectingListenerProvider;

    private Provider panelCharacteristicsFormListenerProvider;

    private Provider analyticsHelperProvider;

    private Provider overlayBackgroundFragmentPresenterProvider;

    private final FragmentCImpl fragmentCImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final ActivityInjectorImpl activityInjectorImpl;

    private FragmentCImpl(AppComponentImpl appComponentImpl, ActivityInjectorImpl activityInjectorImpl,
                          Controller fragment) {
      this.appComponentImpl = appComponentImpl;

      this.activityInjectorImpl = activityInjectorImpl;

      initialize(fragment);
    }

    private DeviceSettingsUseCase deviceSettingsUseCase() {
      return new DeviceSettingsUseCase((Context) appComponentImpl.contextProvider.get(),
              (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get(),
              (AppSettings) appComponentImpl.appSettingsProvider.get());
    }

    private OverlayPermissionPresenter overlayPermissionPresenter() {
      return new OverlayPermissionPresenter(appComponentImpl.testSessionUseCase(), analyticsEventUseCase(),
              deviceSettingsUseCase());
    }

    private PermissionPresenter permissionsPresenter() {
      return new PermissionPresenter(appComponentImpl.testSessionUseCase(), deviceSettingsUseCase());
    }

    private FollowUpPresenter followUpPresenter() {
      return new FollowUpPresenter(appComponentImpl.testSessionUseCase());
    }

    private CameraPresenter cameraPresenter() {
      return new CameraPresenter(appComponentImpl.testSessionUseCase());
    }

    /**
     * The ids 0 to 4 must equal the cases in this component's ProviderSwitch.
     */
    private void initialize(Controller fragment) {
      this.charAgeSelectingListenerProvider = DoubleCheck.provider(
              new ProviderSwitch(appComponentImpl, activityInjectorImpl, fragmentCImpl, 0));

      this.locationSelectingListenerProvider = DoubleCheck.provider(
              new ProviderSwitch(appComponentImpl, activityInjectorImpl, fragmentCImpl, 1));

      // The presenter from id 2 goes to both PanelCharacteristicsFormFragment and
      // PanelFormHomeFragment through this one field.
      this.panelCharacteristicsFormListenerProvider = DoubleCheck.provider(
              new ProviderSwitch(appComponentImpl, activityInjectorImpl, fragmentCImpl, 2));

      // Id 3 builds a DemographicsPresenter.
      this.analyticsHelperProvider = DoubleCheck.provider(
              new ProviderSwitch(appComponentImpl, activityInjectorImpl, fragmentCImpl, 3));

      this.overlayBackgroundFragmentPresenterProvider = DoubleCheck.provider(
              new ProviderSwitch(appComponentImpl, activityInjectorImpl, fragmentCImpl, 4));
    }

    private InvitationFragment injectInvitationFragment(InvitationFragment instance) {
      InvitationFragment_MembersInjector.injectPresenter(instance, invitationPresenter());
      return instance;
    }

    private TermsFragment injectTermsFragment(TermsFragment instance) {
      TermsFragment_MembersInjector.injectPresenter(instance, termsPresenter());
      return instance;
    }

    private OverlayPermissionFragment injectOverlayPermissionFragment(OverlayPermissionFragment instance) {
      OverlayPermissionFragment_MembersInjector.injectPresenter(instance, overlayPermissionPresenter());
      return instance;
    }

    private PermissionFragment injectPermissionFragment(PermissionFragment instance) {
      PermissionFragment_MembersInjector.injectPresenter(instance, permissionsPresenter());
      PermissionFragment_MembersInjector.injectContext(instance, (Context) appComponentImpl.contextProvider.get());
      return instance;
    }

    private FollowUpFragment injectFollowUpFragment(FollowUpFragment instance) {
      FollowUpFragment_MembersInjector.injectPresenter(instance, followUpPresenter());
      FollowUpFragment_MembersInjector.injectAnalyticsTracker(instance,
              (AnalyticsTracker) appComponentImpl.analyticsTrackerProvider.get());
      return instance;
    }

    private OverlayBackgroundFragment injectOverlayBackgroundFragment(OverlayBackgroundFragment instance) {
      OverlayBackgroundFragment_MembersInjector.injectPresenter(instance,
              (OverlayBackgroundPresenter) overlayBackgroundFragmentPresenterProvider.get());
      return instance;
    }

    private SelectLocationFragment injectSelectLocationForm(SelectLocationFragment instance) {
      SelectLocationFragment_MembersInjector.injectPresenter(instance,
              (SelectLocationPresenter) locationSelectingListenerProvider.get());
      return instance;
    }

    private CameraFragment injectCameraFragment(CameraFragment instance) {
      CameraFragment_MembersInjector.injectPresenter(instance, cameraPresenter());
      return instance;
    }

    private MicrophoneFragment injectMicrophoneFragment(MicrophoneFragment instance) {
      MicrophoneFragment_MembersInjector.injectPresenter(instance, microphonePresenter());
      return instance;
    }

    private PanelCharacteristicsFormFragment injectPanelCharacteristicsForm(PanelCharacteristicsFormFragment instance) {
      PanelCharacteristicsFormFragment_MembersInjector.injectPresenter(instance,
              (PanelCharacteristicsPresenter) panelCharacteristicsFormListenerProvider.get());
      return instance;
    }

    /**
     * The RecordingSetupFragment injector runs first and the PX one after, so the fragment gets
     * both presenters. Each presenter is new per injection.
     */
    private PxRecordingSetupFragment injectPxRecordingSetupFragment(PxRecordingSetupFragment instance) {
      RecordingSetupFragment_MembersInjector.injectPresenter(instance, recordingSetupPresenter());
      PxRecordingSetupFragment_MembersInjector.injectPxPresenter(instance, pxRecordingSetupPresenter());
      return instance;
    }

    /**
     * The StartupFragment injector runs first and the PX one after, so the fragment holds both a
     * StartupPresenter and a PxStartupPresenter.
     */
    private PxStartupFragment injectPxStartupFragment(PxStartupFragment instance) {
      StartupFragment_MembersInjector.injectPresenter(instance, startupPresenter());
      PxStartupFragment_MembersInjector.injectPxPresenter(instance, pxStartupPresenter());
      return instance;
    }

    private PanelFormHomeFragment injectFormHomeFragment(PanelFormHomeFragment instance) {
      PanelFormHomeFragment_MembersInjector.injectPresenter(instance,
              (PanelCharacteristicsPresenter) panelCharacteristicsFormListenerProvider.get());
      return instance;
    }

    private PreSessionPromptFragment injectPreSessionPromptFragment(PreSessionPromptFragment instance) {
      PreSessionPromptFragment_MembersInjector.injectPresenter(instance, preSessionPromptPresenter());
      return instance;
    }

    private RecordingSetupFragment injectRecordingSetupFragment(RecordingSetupFragment instance) {
      RecordingSetupFragment_MembersInjector.injectPresenter(instance, recordingSetupPresenter());
      return instance;
    }

    private RequirementsFragment injectRequirements(RequirementsFragment instance) {
      RequirementsFragment_MembersInjector.injectPresenter(instance, requirementsPresenter());
      return instance;
    }

    private ScreenerFragment injectScreeners(ScreenerFragment instance) {
      ScreenerFragment_MembersInjector.injectPresenter(instance, screenerPresenter());
      return instance;
    }

    private AgeFragment injectCharAgeFragment(AgeFragment instance) {
      AgeFragment_MembersInjector.injectPresenter(instance, (AgePresenter) charAgeSelectingListenerProvider.get());
      return instance;
    }

    private SessionFragment injectSessionFragment(SessionFragment instance) {
      SessionFragment_MembersInjector.injectPresenter(instance, sessionControllerPresenter());
      return instance;
    }

    private StartupFragment injectStartupFragment(StartupFragment instance) {
      StartupFragment_MembersInjector.injectPresenter(instance, startupPresenter());
      return instance;
    }

    private DevicePermissionFragment injectDevicePermissionFragment(DevicePermissionFragment instance) {
      DevicePermissionFragment_MembersInjector.injectPresenter(instance, devicePermissionPresenter());
      return instance;
    }

    /**
     * Same arguments as AppComponentImpl.screenerUseCase(); each call here also builds a new
     * ScreenerUseCase.
     */
    private ScreenerUseCase screenerUseCase() {
      return new ScreenerUseCase(appComponentImpl.apiRepository(),
              (LoginState) appComponentImpl.loginStateProvider.get(),
              (SessionState) appComponentImpl.sessionStateProvider.get(),
              (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get(), appComponentImpl.dataRepository());
    }

    private MicrophonePresenter microphonePresenter() {
      return new MicrophonePresenter(appComponentImpl.testSessionUseCase(), microphoneUseCase(),
              analyticsEventUseCase());
    }

    /**
     * Same arguments as AppComponentImpl.microphoneUseCase(); each call builds a new instance.
     */
    private MicrophoneUseCase microphoneUseCase() {
      return new MicrophoneUseCase((Context) appComponentImpl.contextProvider.get(),
              (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get(),
              (ScreenRecorderUseCase) appComponentImpl.screenRecorderUseCaseProvider.get(),
              (SessionState) appComponentImpl.sessionStateProvider.get());
    }

    private DemographicsUseCase demographics() {
      return new DemographicsUseCase(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule),
              appComponentImpl.dataRepository(), demographicUseCase(),
              (GraphQLClient) appComponentImpl.graphQLClientProvider.get());
    }

    private PxRecordingSetupPresenter pxRecordingSetupPresenter() {
      return new PxRecordingSetupPresenter(appComponentImpl.testSessionUseCase(), analyticsEventUseCase(),
              deviceSettingsUseCase());
    }

    private PxStartupPresenter pxStartupPresenter() {
      return new PxStartupPresenter(appComponentImpl.testSessionUseCase());
    }

    private PreSessionPromptPresenter preSessionPromptPresenter() {
      return new PreSessionPromptPresenter(appComponentImpl.testSessionUseCase(), analyticsEventUseCase());
    }

    private DemographicUseCase demographicUseCase() {
      return new DemographicUseCase((ProfileCache) appComponentImpl.profileCacheProvider.get(),
              (GraphQLClient) appComponentImpl.graphQLClientProvider.get());
    }

    private RecordingSetupPresenter recordingSetupPresenter() {
      return new RecordingSetupPresenter(appComponentImpl.testSessionUseCase(), analyticsEventUseCase(),
              deviceSettingsUseCase());
    }

    private RequirementsPresenter requirementsPresenter() {
      return new RequirementsPresenter(appComponentImpl.testSessionUseCase(), analyticsEventUseCase());
    }

    private ScreenerPresenter screenerPresenter() {
      return new ScreenerPresenter(screenerUseCase(), appComponentImpl.testSessionUseCase());
    }

    private SessionPresenter sessionControllerPresenter() {
      return new SessionPresenter(appComponentImpl.testSessionUseCase(), analyticsEventUseCase());
    }

    private StartupPresenter startupPresenter() {
      return new StartupPresenter(appComponentImpl.testSessionUseCase());
    }

    private DevicePermissionPresenter devicePermissionPresenter() {
      return new DevicePermissionPresenter(appComponentImpl.testSessionUseCase(), deviceSettingsUseCase());
    }

    private InvitationPresenter invitationPresenter() {
      return new InvitationPresenter(screenerUseCase(), appComponentImpl.testSessionUseCase());
    }

    private TermsPresenter termsPresenter() {
      return new TermsPresenter(appComponentImpl.testSessionUseCase());
    }

    private AnalyticsEventUseCase analyticsEventUseCase() {
      return new AnalyticsEventUseCase((AnalyticsManager) appComponentImpl.analyticsManagerProvider.get());
    }

    @Override
    public void inject(SelectLocationFragment selectLocationForm) {
      injectSelectLocationForm(selectLocationForm);
    }

    @Override
    public void inject(PxStartupFragment pxStartupFragment) {
      injectPxStartupFragment(pxStartupFragment);
    }

    @Override
    public void inject(PanelFormHomeFragment formHomeFragment) {
      injectFormHomeFragment(formHomeFragment);
    }

    @Override
    public void inject(PreSessionPromptFragment preSessionPromptFragment) {
      injectPreSessionPromptFragment(preSessionPromptFragment);
    }

    @Override
    public void inject(SessionFragment sessionFragment) {
      injectSessionFragment(sessionFragment);
    }

    @Override
    public void inject(ScreenerFragment screeners) {
      injectScreeners(screeners);
    }

    @Override
    public void inject(PermissionFragment permissionFragment) {
      injectPermissionFragment(permissionFragment);
    }

    @Override
    public void inject(OverlayBackgroundFragment overlayBackgroundFragment) {
      injectOverlayBackgroundFragment(overlayBackgroundFragment);
    }

    @Override
    public void inject(PanelCharacteristicsFormFragment panelCharacteristicsForm) {
      injectPanelCharacteristicsForm(panelCharacteristicsForm);
    }

    @Override
    public void inject(PxRecordingSetupFragment pxRecordingSetupFragment) {
      injectPxRecordingSetupFragment(pxRecordingSetupFragment);
    }

    @Override
    public void inject(MicrophoneFragment microphoneFragment) {
      injectMicrophoneFragment(microphoneFragment);
    }

    @Override
    public void inject(InvitationFragment invitationFragment) {
      injectInvitationFragment(invitationFragment);
    }

    @Override
    public void inject(RecordingSetupFragment recordingSetupFragment) {
      injectRecordingSetupFragment(recordingSetupFragment);
    }

    @Override
    public void inject(OverlayPermissionFragment overlayPermissionFragment) {
      injectOverlayPermissionFragment(overlayPermissionFragment);
    }

    @Override
    public void inject(CameraFragment cameraFragment) {
      injectCameraFragment(cameraFragment);
    }

    @Override
    public void inject(AgeFragment charAgeFragment) {
      injectCharAgeFragment(charAgeFragment);
    }

    @Override
    public void inject(DevicePermissionFragment devicePermissionFragment) {
      injectDevicePermissionFragment(devicePermissionFragment);
    }

    @Override
    public void inject(StartupFragment startupFragment) {
      injectStartupFragment(startupFragment);
    }

    @Override
    public void inject(TermsFragment termsFragment) {
      injectTermsFragment(termsFragment);
    }

    @Override
    public void inject(FollowUpFragment followUpFragment) {
      injectFollowUpFragment(followUpFragment);
    }

    @Override
    public void inject(RequirementsFragment requirements) {
      injectRequirements(requirements);
    }

    private static final class ProviderSwitch implements Provider {
      private final AppComponentImpl appComponentImpl;

      private final ActivityInjectorImpl activityInjectorImpl;

      private final FragmentCImpl fragmentCImpl;

      private final int id;

      ProviderSwitch(AppComponentImpl appComponentImpl, ActivityInjectorImpl activityInjectorImpl,
                     FragmentCImpl fragmentCImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.activityInjectorImpl = activityInjectorImpl;
        this.fragmentCImpl = fragmentCImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        switch (id) {
          case 0:
            // The AgePresenter takes a DemographicUseCase built by this fragment component, not
            // one from a shared field.
            return new AgePresenter(appComponentImpl.testerSessionUseCase(), fragmentCImpl.demographicUseCase());

          case 1:
            return new SelectLocationPresenter((LocationUseCase) appComponentImpl.locationUseCaseProvider.get(),
                    (AnalyticsManager) appComponentImpl.analyticsManagerProvider.get());

          case 2:
            return new PanelCharacteristicsPresenter(
                    (CharacteristicsUseCase) appComponentImpl.characteristicsUseCaseProvider.get());

          case 3:
            return new DemographicsPresenter(fragmentCImpl.demographics());

          case 4:
            return new OverlayBackgroundPresenter(appComponentImpl.testerSessionUseCase());

          default:
            throw new AssertionError(id);
        }
      }
    }
  }

  private static final class ServiceComponentBuilderImpl implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    private Service service;

    private final AppComponentImpl appComponentImpl;

    private ServiceComponentBuilderImpl(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ServiceC build() {
      // a(service) must be called before build(); the service is passed to Preconditions.checkBuilderRequirement with its class
      // first.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new HiltServiceCImpl(appComponentImpl, service);
    }

    @Override
    public ServiceComponentBuilderImpl a(Service service) {
      this.service = (Service) Preconditions.checkNotNull(service);
      return this;
    }
  }

  private static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private ViewModelComponentBuilder(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Both a(handle) and b(lifecycle) must be called first. build() passes each value to Preconditions.checkBuilderRequirement
     * with its class before constructing.
     */
    @Override
    public ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(appComponentImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }

    @Override
    public ViewModelComponentBuilder a(SavedStateHandle handle) {
      this.savedStateHandle = (SavedStateHandle) Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelComponentBuilder b(ViewModelLifecycle lifecycle) {
      this.viewModelLifecycle = (ViewModelLifecycle) Preconditions.checkNotNull(lifecycle);
      return this;
    }
  }

  private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    private Activity activity;

    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private ActivityComponentBuilder(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityComponentBuilder a(Activity activity) {
      this.activity = (Activity) Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityC build() {
      // a(activity) must be called before build(); the activity is passed to Preconditions.checkBuilderRequirement with its
      // class first.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(appComponentImpl, activityRetainedCImpl, activity);
    }
  }

  private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    private SavedStateHandleHolder savedStateHandleHolder;

    private final AppComponentImpl appComponentImpl;

    private ActivityRetainedComponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityRetainedC build() {
      // a(holder) must be called before build(); the holder is passed to Preconditions.checkBuilderRequirement with its class
      // first.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(appComponentImpl, savedStateHandleHolder);
    }

    @Override
    public ActivityRetainedComponentBuilder a(SavedStateHandleHolder holder) {
      this.savedStateHandleHolder = (SavedStateHandleHolder) Preconditions.checkNotNull(holder);
      return this;
    }
  }

  private static final class ServiceInjectorBuilder implements SessionServiceComponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ServiceInjectorBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    /**
     * Each SessionExecutionService gets its own ServiceCImpl and provider fields. StreamFetcher,
     * SessionMeta and OverlayViewPager are therefore never shared between services through this
     * component.
     */
    @Override
    public SessionServiceComponent create(Service service) {
      Preconditions.checkNotNull(service);
      return new ServiceCImpl(appComponentImpl, new ServiceModule(), service);
    }
  }

  private static final class FragmentInjectorBuilder implements UploadFragmentComponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final ActivityInjectorImpl activityInjectorImpl;

    private FragmentInjectorBuilder(AppComponentImpl appComponentImpl, ActivityInjectorImpl activityInjectorImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityInjectorImpl = activityInjectorImpl;
    }

    @Override
    public UploadFragmentComponent create(Controller fragment) {
      Preconditions.checkNotNull(fragment);
      // Each fragment gets a new FragmentCImpl, so the five fragment providers hand out separate
      // objects per fragment.
      return new FragmentCImpl(appComponentImpl, activityInjectorImpl, fragment);
    }
  }

  private static final class ActivityInjectorBuilder implements UploadActivityComponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ActivityInjectorBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public UploadActivityComponent create(Activity activity) {
      Preconditions.checkNotNull(activity);
      // Each ActivityUpload gets its own ActivityInjectorImpl; fragment components made from it
      // share that instance.
      return new ActivityInjectorImpl(appComponentImpl, activity);
    }
  }
}

/*
 * Builds the application's object graph and the narrower injectors that hang off it for
 * activities, view models, services and Controllers. DaggerAppComponent.newBuilder() leads to
 * Builder.build(), which creates one AppComponentImpl. Its initialize() fills provider fields, and
 * each field wraps a ProviderSwitch id that constructs one binding on its first get(). Child
 * components keep a reference to that root. They read its cached fields or call its helper
 * methods, and those helpers build new objects on every call. Children are made through builders
 * that need their argument before build(), and each build gives an independent child with its own
 * provider fields, where it has any.
 */
package com.drarano.recorder;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.WindowManager;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.work.WorkerParameters;
import api.PxApi;
import app.appstart.AccountHelper;
import app.appstart.ActivityResolver;
import app.appstart.ApplicationInformation;
import app.appstart.DeviceHardware;
import app.appstart.FeatureFlagStore;
import app.appstart.InstallReferrerHandler;
import appupdate.AppUpdateChecker;
import app.appstart.UTPreferences;
import app.appstart.UploadInfoStore;
import app.camera.CameraRecordingController;
import app.components.ControllerComponent;
import app.di2.AppModule;
import app.di2.ConfigProvider;
import app.di2.ContextProvider;
import app.di2.IoDispatcherProvider;
import app.di2.LDContextProvider;
import app.di2.LaunchDarklyClientProvider;
import app.di2.LayoutInflaterProvider;
import app.di2.LdClientProvider;
import app.di2.NetworkModule;
import app.di2.RecorderApiProvider;
import app.di2.RecorderDataProvider;
import app.di2.RecorderEventProvider;
import app.di2.RecorderNetworkProvider;
import app.di2.RecorderSessionProvider;
import app.di2.RecorderStreamProvider;
import app.di2.RequestListProvider;
import app.di2.ServiceComponent;
import app.di2.ServiceProvider;
import app.di2.StudyExecutorFullProvider;
import app.di2.StudyExecutorProvider;
import app.di2.StudyRunnerBasicProvider;
import app.di2.StudyRunnerProvider;
import app.di2.UploadBuilderProvider;
import app.di2.UploadMetricsProvider;
import app.di2.UploadRequestProvider;
import app.di2.UploadTaskProvider;
import app.di2.WindowManagerProvider;
import app.graphql.BaseHostComponent;
import app.graphql.BaseProvidersComponent;
import app.graphql.BaseRecorderActivity;
import app.graphql.BaseSessionComponent;
import app.graphql.RecorderApplicationConfigurer;
import app.graphql.RecorderComponentBase;
import app.invitation.InvitationController;
import app.invitation.InvitationPresenter;
import app.location.LocationViewModelResolver;
import app.microphone.ActivityMembersInjector;
import app.microphone.MicrophoneController;
import app.microphone.MicrophonePresenter;
import app.navigation.items.BottomNavItemsUseCase;
import app.navigation.items.HomeTabsItemsUseCase;
import app.navigation.items.MoreSectionItemsUseCase;
import app.notify.ModuleCallback;
import app.permission.FieldInjector;
import app.presenter.ActionBinder;
import app.presenter.PxBasePresenter;
import app.presenter.PxViewPresenter;
import app.recorder.ComponentInjector;
import app.recorder.prompt.PromptFragment;
import app.recorder.prompt.SessionPromptPresenter;
import app.recorder.session.RecorderPresenter;
import app.recorder.session.RxTimer;
import app.recorder.session.SessionExecutionInjector;
import app.recording2.RecordingInjector;
import app.recording2.RequirementsController;
import app.recorder2.FollowUpController;
import app.recording2.RequirementsPresenter;
import app.screenrecord.ScreenRecorder;
import app.screenrecord.ScreenRecorderController;
import app.session.AndroidSettingsUseCase;
import app.session2.ExecutionStatus;
import app.session2.SessionConfig;
import app.session2.SessionState;
import app.survey.SurveyUploadViewModelName;
import app.tester.CompletedTestStore;
import app.tester.NewUserAccountForm;
import app.tester.TestSession;
import app.tester.TesterProfile;
import floatingwidget.FloatingViewController;
import app.upload2.ActivityUploadInjector;
import app.upload2.UploadController;
import app.upload2.UploadManager;
import com.apollographql.apollo3.ApolloClient;
import com.bluelinelabs.conductor.Controller;
import com.drarano.recorder.cardsort.CardSortActivity;
import com.drarano.recorder.cardsort.CardSortActivityFieldInjector;
import com.drarano.recorder.cardsort.CardSortActivityViewModel;
import com.drarano.recorder.cardsort.CardSortViewModelResolver;
import com.drarano.recorder.common.analytics.LogReporter;
import com.drarano.recorder.common.analytics.SumoLogicEventLogger;
import com.drarano.recorder.common.analytics.UTSmartAnalytics;
import com.drarano.recorder.common.enhanced_metrics.EnhancedMetricsCollector;
import com.drarano.recorder.common.network.ApolloRepository;
import com.drarano.recorder.common.network.HostFlagInterceptor;
import com.drarano.recorder.common.network.HostRewriteInterceptor;
import com.drarano.recorder.create_account.CreateAccountActivity;
import com.drarano.recorder.create_account.CreateAccountViewModel;
import com.drarano.recorder.create_account.CreateAccountViewModelKey;
import com.drarano.recorder.create_account.about.AboutYourselfViewModel;
import com.drarano.recorder.create_account.completed.RegistrationCompletedViewModel;
import com.drarano.recorder.create_account.create_credentials.CreateCredentialsViewModel;
import com.drarano.recorder.create_account.location.LocationViewModel;
import com.drarano.recorder.create_account.payment.PaymentInfoViewModel;
import com.drarano.recorder.create_account.welcome.RegistrationWelcomeViewModel;
import com.drarano.recorder.data.DataService;
import com.drarano.recorder.data.DeviceLocale;
import com.drarano.recorder.data.DraranoApi;
import com.drarano.recorder.data.EncryptedPreferencesWrapper;
import com.drarano.recorder.data.ProfileStore;
import com.drarano.recorder.data.SessionRepository;
import com.drarano.recorder.data.UrlConfig;
import com.drarano.recorder.data.models.local.UTDeviceInfo;
import com.drarano.recorder.data.usecase.AccountUseCase;
import com.drarano.recorder.data.usecase.CharacteristicsUseCase;
import com.drarano.recorder.data.usecase.CompletedTestUseCase;
import com.drarano.recorder.data.usecase.CreateAccountUseCase;
import com.drarano.recorder.data.usecase.DemographicUseCase;
import com.drarano.recorder.data.usecase.DemographicsUseCase;
import com.drarano.recorder.data.usecase.DeviceSettingsUseCase;
import com.drarano.recorder.data.usecase.FeatureFlagRepository;
import com.drarano.recorder.data.usecase.MicCheckRecorder;
import com.drarano.recorder.data.usecase.PanelFetcher;
import com.drarano.recorder.data.usecase.ScreenerUseCase;
import com.drarano.recorder.data.usecase.SessionInvitationUseCase;
import com.drarano.recorder.data.usecase.TaskNavigationUseCase;
import com.drarano.recorder.data.usecase.TestSessionUseCase;
import com.drarano.recorder.data.usecase.TesterChecklistUseCase;
import com.drarano.recorder.data.usecase.TesterSessionUseCase;
import com.drarano.recorder.data.usecase.ViewAnalyticsUseCase;
import com.drarano.recorder.execute_study.ActivityExecuteStudy;
import com.drarano.recorder.execute_study.ExecuteStudyController;
import com.drarano.recorder.execute_study.ExecuteStudyInjector;
import com.drarano.recorder.execute_study.ExecuteStudyViewContract;
import com.drarano.recorder.execute_study.SessionController;
import com.drarano.recorder.execute_study.StudyRecorder;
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
import com.drarano.recorder.payment.SetUpPaymentsViewModelResolver;
import com.drarano.recorder.practice_test.PracticeTestPreviewViewModel;
import com.drarano.recorder.px.cardsort.PXCardSortActivity;
import com.drarano.recorder.px.cardsort.PXCardSortActivityViewModel;
import com.drarano.recorder.px.cardsort.PXCardSortViewModelLookup;
import com.drarano.recorder.px.deeplink.DeeplinkActivity;
import com.drarano.recorder.px.deeplink.InviteActivity;
import com.drarano.recorder.px.deeplink.presentation.viewmodels.DeeplinkActivityViewModel;
import com.drarano.recorder.px.deeplink.presentation.viewmodels.InviteActivityViewModel;
import com.drarano.recorder.px.dorderen.DordeRenSuccessActivity;
import com.drarano.recorder.px.executestudy.MicrophoneCheckViewModel;
import com.drarano.recorder.px.executestudy.PXActivityExecuteStudy;
import com.drarano.recorder.px.executestudy.PXActivityExecuteStudyFieldInjector;
import com.drarano.recorder.px.executestudy.PXTaskButtonService;
import com.drarano.recorder.px.executestudy.PXTaskButtonServiceFieldInjector;
import com.drarano.recorder.px.executestudy.dorderen.RAPSuccessViewModel;
import com.drarano.recorder.px.executestudy.dorderen.RAPViewModel;
import com.drarano.recorder.px.record.PXScreenRecorderService;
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
import com.drarano.recorder.report_problem.ReportProblemViewModelModule;
import com.drarano.recorder.rewards.CompletedTestDetailsActivity;
import com.drarano.recorder.rewards.CompletedTestDetailsViewModel;
import com.drarano.recorder.rewards.CompletedTestDetailsViewModelModule;
import com.drarano.recorder.screenrecorder.ScreenRecorderService;
import com.drarano.recorder.screenrecorder.ScreenRecorderUseCase;
import com.drarano.recorder.startup.debug_menu.DebugChangeStackViewModel;
import com.drarano.recorder.startup.debug_menu.DebugMenuFeatureFlagViewModel;
import com.drarano.recorder.startup.debug_menu.DebugMenuViewModel;
import com.drarano.recorder.startup.login.LoginActivity;
import com.drarano.recorder.startup.login.LoginViewModel;
import com.drarano.recorder.startup.login.LoginViewModelModule;
import com.drarano.recorder.startup.login.views.enter_email.EnterEmailViewModel;
import com.drarano.recorder.startup.login.views.password.EnterPasswordViewModel;
import com.drarano.recorder.startup.login.views.signing.SigningViewModel;
import com.drarano.recorder.startup.onboarding.OnboardingActivity;
import com.drarano.recorder.startup.onboarding.OnboardingViewModel;
import com.drarano.recorder.startup.onboarding.OnboardingViewModelModule;
import com.drarano.recorder.startup.splash.SplashActivity;
import com.drarano.recorder.startup.splash.SplashActivityViewModel;
import com.drarano.recorder.startup.splash.SplashViewModelModule;
import com.drarano.recorder.statusscreen.StatusActivity;
import com.drarano.recorder.statusscreen.StatusActivityViewModel;
import com.drarano.recorder.statusscreen.StatusActivityViewModelKey;
import com.drarano.recorder.survey.upload.PXActivityUpload;
import com.drarano.recorder.survey.upload.PXActivityUploadFieldInjector;
import com.drarano.recorder.survey.upload.PXUploadController;
import com.drarano.recorder.survey.upload.PXUploadManager;
import com.drarano.recorder.survey.upload.PXUploadService;
import com.drarano.recorder.survey.upload.PXUploadServiceFieldInjector;
import com.drarano.recorder.test_preview.TestPreviewActivity;
import com.drarano.recorder.test_preview.TestPreviewViewModel;
import com.drarano.recorder.test_preview.TestPreviewViewModelKey;
import com.drarano.recorder.upload.ActivityUpload;
import com.drarano.recorder.upload.UploadService;
import com.drarano.recorder.upload.UploadServiceInjector;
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
import com.drarano.recorder.userdashboard.views.more.AboutActivityMemberInjector;
import com.drarano.recorder.userdashboard.views.more.ContributorPayPalEmailActivity;
import com.drarano.recorder.userdashboard.views.practicetest.PracticeTestPreviewActivity;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.launchdarkly.sdk.LDContext;
import com.launchdarkly.sdk.android.LDClient;
import com.launchdarkly.sdk.android.LDConfig;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import dashboardsources.BottomNavItemsSource;
import dashboardsources.HomeSectionItemsSource;
import dashboardsources.MoreSectionItemsSource;
import app.deleteaccount.DeleteAccountController;
import app.deleteaccount.DeleteAccountViewModel;
import characteristics.CharacteristicFormFragment;
import characteristics.CharacteristicPresenter;
import characteristics.ContentViewInjector;
import com.drarano.recorder.data.usecase.PostCharacteristicsUseCase;
import demographics.DemographicsController;
import demographics.DemographicsPresenter;
import di.ActivityComponent;
import di.AppComponent;
import dorvarix.DorvaRixController;
import floating.FloatingViewHelper;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import javax.inject.Provider;
import kotlinx.coroutines.Dispatchers;
import login.signing.SigningViewModelNames;
import okhttp3.OkHttpClient;
import permission.OverlayPermissionFragment;
import followup.FollowUpPresenter;
import permission.OverlayPermissionPresenter;
import camera.CameraPresenter;
import recorder.camera.CameraFragment;
import presession.PreSessionActivityViewModelResolver;
import presession.PreSessionCameraPermissionViewModelResolver;
import presession.PreSessionDrawOverlayViewModelResolver;
import presession.PreSessionMicCheckScreenViewModelResolver;
import presession.PreSessionScreenCaptureErrorViewModelResolver;
import presession.PreSessionTipsViewModelResolver;
import presession.PreSessionWelcomeScreenViewModelResolver;
import px.session.PxSessionController;
import px.session.PxSessionHolder;
import recorder.demographics.ui.CharacteristicsHomeFragment;
import recorder.demographics.ui.PanelCharacteristicsFragment;
import recorder.startup.StartupController;
import recorder.startup.StartupPresenter;
import retrofit2.Retrofit;
import screener.ScreenerFragment;
import screener.ScreenerPresenter;
import service.HostService;
import terms.TermsAgreementFragment;
import terms.TermsAgreementPresenter;
import usecases.VideoManagerUseCase;
import welcome.ResolvedViewModelNames;

/*
 * Dagger wiring for the application graph: the singleton component and the activity-retained,
 * view-model, activity, service and fragment components built on top of it.
 */
public abstract class DaggerAppComponent {
  /**
   * Entry point for creating the root component. The returned Builder must receive an
   * ApplicationContextModule before build(), or build() throws.
   */
  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Collects the three modules for AppComponentImpl. Only the ApplicationContextModule has a
   * setter, so the AppModule and NetworkModule always come from build(), made with their
   * no-argument constructors.
   */
  public static final class Builder {
    /**
     * Required value. While it is still null, build() fails with the IllegalStateException raised
     * by checkBuilderRequirement.
     */
    private ApplicationContextModule applicationModule;

    /**
     * Left null until the first build(), which fills it with a default instance. The same holds
     * for networkModule below.
     */
    private AppModule appModule;

    private NetworkModule networkModule;

    /**
     * Private, so instances come only from DaggerAppComponent.newBuilder().
     */
    private Builder() {
    }

    /**
     * Rejects null at once through checkNotNull, which throws NullPointerException, so a null
     * module fails here rather than later in build(). Calling the setter twice keeps the last
     * module.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationModule) {
      this.applicationModule = (ApplicationContextModule) Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Returns the root typed as BaseRecorderActivity. Each call constructs a new AppComponentImpl
     * with its own provider fields, so two components built from one Builder do not share cached
     * bindings. They do share the module objects, because the defaults set on the first call stay
     * in the Builder.
     */
    public BaseRecorderActivity build() {
      // Throws IllegalStateException naming ApplicationContextModule if
      // applicationContextModule(...) was never called, before any default module is created.
      Preconditions.checkBuilderRequirement(this.applicationModule, ApplicationContextModule.class);
      // Because of these null checks, a second build() on the same Builder reuses the AppModule
      // and NetworkModule made by the first one instead of creating new ones.
      if (this.appModule == null) {
        this.appModule = new AppModule();
      }
      if (this.networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      // Argument order follows the constructor: context module, app module, network module.
      return new AppComponentImpl(this.applicationModule, this.appModule, this.networkModule);
    }
  }

  /**
   * initialize() only constructs ProviderSwitch objects and hands them to DoubleCheck.provider or SingleCheck.provider.
   * Objects are built only when a provider's get() runs. The private helper methods below keep no
   * state and return the result of a fresh construction or module call each time.
   */
  private static final class AppComponentImpl extends BaseRecorderActivity {
    /**
     * Each provider field here is assigned exactly once in initialize(). The type it yields comes
     * from its id and the matching case in ProviderSwitch.get(), not from the field name. For
     * example, removeFilesWorkerFactoryProvider is id 22 and yields the RemoveFilesWorker factory.
     * The casts at every get() follow the case.
     */
    private Provider removeFilesWorkerFactoryProvider;

    private Provider uploadWorkerFactoryProvider;

    /**
     * Id 26. It yields the EnhancedMetricsCollector shared by ids 24, 25, 36 and 37.
     */
    private Provider enhancedMetricsCollectorProvider;

    /**
     * Id 25. It yields the ExecuteStudyViewContract that SessionController (id 24) receives.
     */
    private Provider recordingControllerProvider;

    /**
     * Id 27. It yields the StudyRecorder passed to SessionController (id 24), with no network
     * client involved.
     */
    private Provider studySessionInfoProvider;

    /**
     * Id 28. It yields the ModuleCallback passed to both study managers, ids 24 and 36.
     */
    private Provider screenCaptureHelperProvider;

    /**
     * Id 29. Its case constructs SessionState, while TestSession comes from sessionStateProvider
     * (id 3).
     */
    private Provider loginStateProvider;

    /**
     * Id 30. It yields the ScreenRecorderUseCase shared by both study managers, MicCheckRecorder
     * and PreSessionTipsViewModel.
     */
    private Provider screenRecorderUseCaseProvider;

    /**
     * Id 31. It yields the single TesterProfile that DemographicUseCase and AccountUseCase both
     * read.
     */
    private Provider profileCacheProvider;

    /**
     * Id 24. It yields the non-PX SessionController read by task-button services, activities and
     * several view models.
     */
    private Provider studyExecutionManagerProvider;

    /**
     * Id 33. It yields app.upload2.UploadManager, while uploadManagerProvider below (id 32) yields
     * UploadController. Cast to the type the case builds, not the one the name suggests.
     */
    private Provider uploadControllerProvider;

    /**
     * Id 32. It yields the UploadController injected into UploadService, PXUploadService,
     * ActivityUpload and PXActivityUpload.
     */
    private Provider uploadManagerProvider;

    /**
     * Id 34. It yields PostCharacteristicsUseCase, which feeds CharacteristicPresenter in
     * FragmentCImpl.
     */
    private Provider locationUseCaseProvider;

    /**
     * Id 35. It yields the CharacteristicsUseCase wrapped by AndroidSettingsUseCase in
     * FragmentCImpl.
     */
    private Provider characteristicsUseCaseProvider;

    /**
     * Id 37. It is the PX counterpart of id 25.
     */
    private Provider pxRecordingControllerProvider;

    /**
     * Id 38. It is the PX StudyRecorder, built with a PxApi.
     */
    private Provider pxStudySessionInfoProvider;

    /**
     * Id 36. It yields PxSessionController, the PX twin of id 24.
     */
    private Provider pxStudyExecutionManagerProvider;

    /**
     * Id 39. It yields PXUploadController, unlike pxUploadControllerProvider below (id 16), which
     * yields PXUploadManager.
     */
    private Provider pxUploadManagerProvider;

    /**
     * Id 40. It yields one NewUserAccountForm per component, filled step by step by the
     * account-creation view models.
     */
    private Provider newUserAccountFormProvider;

    /**
     * Id 41. It yields the CompletedTestStore read through CompletedTestUseCase.
     */
    private Provider completedTestsCacheProvider;

    /**
     * Id 42. It yields a cached SessionInvitationUseCase, unlike most use cases, which are built
     * per call.
     */
    private Provider sessionInvitationUseCaseProvider;

    /**
     * Id 43. It yields the AccountUseCase shared by the two PayPal email view models.
     */
    private Provider payPalEmailUseCaseProvider;

    /**
     * Id 44. It yields the object that SplashActivityViewModel casts to InstallReferrerHandler.
     */
    private Provider logReporterProvider;

    /**
     * Id 45. It yields the ExecutionStatus shared with TestPreviewViewModel.
     */
    private Provider testPreviewStateProvider;

    /**
     * Id 46. It yields app.audio.ScreenRecorder, which ScreenRecorderService receives.
     */
    private Provider recorderNotificationFactoryProvider;

    /**
     * Id 1. It yields the Context, the value read most often across the cases.
     */
    private Provider contextProvider;

    /**
     * Id 3. It yields the TestSession, the one session object seen by every consumer in this
     * component.
     */
    private Provider sessionStateProvider;

    /**
     * Id 5. It yields UTPreferences, which sits at the bottom of both the network chain and the
     * feature-flag chain.
     */
    private Provider preferencesStoreProvider;

    /**
     * Id 4. It yields the ProfileStore made by the module from UTPreferences.
     */
    private Provider userDataStoreProvider;

    /**
     * Id 9. It yields the UrlConfig read by every network helper.
     */
    private Provider environmentConfigProvider;

    /**
     * Id 8. It yields the interceptor list, read as an ArrayList in okHttpClientBuilder().
     */
    private Provider interceptorsProvider;

    /**
     * Id 7. It yields the ApolloRepository, whose first get() builds both ApolloClient instances.
     */
    private Provider graphQLClientProvider;

    /**
     * Id 10. It yields the EncryptedPreferencesWrapper.
     */
    private Provider appSettingsProvider;

    /**
     * Id 6. Its first get() also builds a DataService, and through it the GraphQL client.
     */
    private Provider uTSmartAnalyticsProvider;

    /**
     * Id 2. It yields the SumoLogicEventLogger read by nearly every case and helper.
     */
    private Provider analyticsManagerProvider;

    /**
     * Id 0. It yields the LogReporter exposed by analyticsTracker().
     */
    private Provider analyticsTrackerProvider;

    /**
     * Id 11. It yields the CacheWorker factory, wrapped in SingleCheck like the other worker
     * factories.
     */
    private Provider cacheWorkerFactoryProvider;

    /**
     * Id 13. It yields the single VideoManagerUseCase read by the FigmaEMUploadWorker,
     * FinalizeStudyWorker and UploadWorker factories inside create().
     */
    private Provider pxUploadRepositoryProvider;

    private Provider figmaEMUploadWorkerFactoryProvider;

    private Provider finalizeStudyWorkerFactoryProvider;

    /**
     * Ids 20, 21 and 19 in this block: config, context and the LDClient built from both.
     */
    private Provider ldConfigProvider;

    private Provider ldContextProvider;

    private Provider ldClientProvider;

    /**
     * Id 18. It yields the FeatureFlagStore that wraps the LDClient.
     */
    private Provider featureFlagClientProvider;

    /**
     * Id 17. It yields FeatureFlagRepository, reached by many view models and both study managers.
     */
    private Provider featureFlagUseCaseProvider;

    /**
     * Id 16. It yields PXUploadManager, which is also read by every pxApiClient() call.
     */
    private Provider pxUploadControllerProvider;

    private Provider postPXUploadWorkerFactoryProvider;

    /**
     * Self-reference handed to each ProviderSwitch so a case can reach sibling fields and helper
     * methods. It is the same object as this.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * The module fields are kept for ProviderSwitch cases and helper methods, which pass them as
     * the first argument to the static provider functions.
     */
    private final AppModule appModule;

    private final ApplicationContextModule applicationContextModule;

    private final NetworkModule networkModule;

    /**
     * Only stores references and wires providers. No binding is constructed until some get() runs.
     */
    private AppComponentImpl(ApplicationContextModule applicationContextModule, AppModule appModule,
                             NetworkModule networkModule) {
      this.appModule = appModule;

      this.applicationContextModule = applicationContextModule;

      this.networkModule = networkModule;

      // Called last, so the module fields are already set when a provider later reads them through
      // appComponentImpl. For example, case 1 reads appModule and applicationContextModule.
      initialize(applicationContextModule, appModule, networkModule);
    }

    /**
     * Passes a new HiltWorkerFactory to RecorderApplicationConfigurer.setWorkerFactory along with
     * the application. The factory's entries are the shared SingleCheck worker providers, so
     * calling this twice gives two wrappers over the same entries.
     */
    private RecorderApplication injectRecorderApplication2(RecorderApplication application) {
      RecorderApplicationConfigurer.setWorkerFactory(application, hiltWorkerFactory());
      return application;
    }

    /**
     * Each result gets its own repositories: a SessionRepository from apiRepository() and a
     * DataService from dataRepository(), which holds another SessionRepository inside.
     * FragmentCImpl has a method with the same arguments.
     */
    private ScreenerUseCase screenerUseCase() {
      return new ScreenerUseCase(apiRepository(), (SessionState) loginStateProvider.get(),
              (TestSession) sessionStateProvider.get(), (SumoLogicEventLogger) analyticsManagerProvider.get(),
              dataRepository());
    }

    // Keys are the worker class names looked up by the worker factory.
    private Map workerFactoryMap() {
      // Six entries, one per worker. ImmutableMap's build() throws IllegalArgumentException on a
      // repeated class name. The values are the provider fields themselves, not their results, so
      // no worker factory is created until something calls get() on that entry.
      return ImmutableMap.builderWithExpectedSize(6)
              .put("com.drarano.recorder.px.upload.workers.CacheWorker", cacheWorkerFactoryProvider)
              .put("com.drarano.recorder.px.upload.workers.FigmaEMUploadWorker", figmaEMUploadWorkerFactoryProvider)
              .put("com.drarano.recorder.px.upload.workers.FinalizeStudyWorker", finalizeStudyWorkerFactoryProvider)
              .put("com.drarano.recorder.px.upload.workers.PostPXUploadWorker", postPXUploadWorkerFactoryProvider)
              .put("com.drarano.recorder.px.upload.workers.RemoveFilesWorker", removeFilesWorkerFactoryProvider)
              .put("com.drarano.recorder.px.upload.workers.UploadWorker", uploadWorkerFactoryProvider)
              .build();
    }

    /**
     * New MicCheckRecorder per call. All four arguments come from cached fields, so every result
     * works on the same Context, logger, ScreenRecorderUseCase and TestSession.
     */
    private MicCheckRecorder microphoneUseCase() {
      return new MicCheckRecorder((Context) contextProvider.get(), (SumoLogicEventLogger) analyticsManagerProvider.get(),
              (ScreenRecorderUseCase) screenRecorderUseCaseProvider.get(), (TestSession) sessionStateProvider.get());
    }

    /**
     * Builds an ApolloClient over a fresh OkHttpClient and a new HostFlagInterceptor. Only case 7
     * calls it, and that case sits behind DoubleCheck, so this runs once per component.
     */
    private ApolloClient primaryGraphQLClient() {
      return RecorderApiProvider.provideRecorderApi(networkModule, okHttpClient(),
              (UrlConfig) environmentConfigProvider.get(), authorizationInterceptor());
    }

    /**
     * Same inputs as primaryGraphQLClient(), but passed to RecorderNetworkProvider, which gives a
     * second ApolloClient with its own OkHttpClient. It is also called only from case 7.
     */
    private ApolloClient secondaryGraphQLClient() {
      return RecorderNetworkProvider.provideRecorderNetwork(networkModule,
              okHttpClient(), (UrlConfig) environmentConfigProvider.get(), authorizationInterceptor());
    }

    /**
     * Each call runs okHttpClientBuilder() and the module function again, and nothing here caches
     * the result. retrofit(), pxApiClient() and both GraphQL clients each cause it to run.
     */
    private OkHttpClient okHttpClient() {
      return UploadRequestProvider.provideUploadRequest(networkModule, okHttpClientBuilder());
    }

    /**
     * Starts from the cached interceptor list of id 8, so every builder made here is handed the
     * same list object. pxUploadApi() uses this builder directly rather than a built client.
     */
    private OkHttpClient.Builder okHttpClientBuilder() {
      return UploadBuilderProvider.provideUploadBuilder(networkModule,
              (ArrayList) interceptorsProvider.get());
    }

    /**
     * Called from worker id 15, root id 38 and view models 10 and 35, and each caller gets its own
     * PxApi. PXUploadManager and UTSmartAnalytics are the cached ones, so the first call also
     * builds id 16 and the feature-flag chain behind it.
     */
    private PxApi pxApiClient() {
      return UploadTaskProvider.provideUploadTask(networkModule, okHttpClient(),
              (UrlConfig) environmentConfigProvider.get(), (PXUploadManager) pxUploadControllerProvider.get(),
              (UTSmartAnalytics) uTSmartAnalyticsProvider.get());
    }

    /**
     * Only case 37 calls this. The view model receives the IO dispatcher, the kotlinx.coroutines
     * main dispatcher and a new MicCheckRecorder.
     */
    private MicrophoneCheckViewModel pxMicCheckHelper() {
      return new MicrophoneCheckViewModel(IoDispatcherProvider.provideIoDispatcher(),
              Dispatchers.getMain(), microphoneUseCase());
    }

    /**
     * New ScreenRecorderController per call. Case 36 and PreSessionActivityViewModel (view model
     * id 26) each get their own.
     */
    private ScreenRecorderController pxScreenRecorder() {
      return new ScreenRecorderController((Context) contextProvider.get());
    }

    /**
     * Pairs the shared TesterProfile (id 31) with the shared ApolloRepository (id 7).
     * FragmentCImpl has its own method with the same body.
     */
    private DemographicUseCase demographicUseCase() {
      return new DemographicUseCase((TesterProfile) profileCacheProvider.get(),
              (ApolloRepository) graphQLClientProvider.get());
    }

    /**
     * Returns a new CameraRecordingController on the cached Context. Only case 36 calls it.
     */
    private CameraRecordingController pxDeviceStatusChecker() {
      return new CameraRecordingController((Context) contextProvider.get());
    }

    /**
     * Only apiService() calls this. It passes the cached UrlConfig (id 9) together with a fresh
     * OkHttpClient.
     */
    private Retrofit retrofit() {
      return RecorderStreamProvider.provideRecorderStream(networkModule, okHttpClient(),
              (UrlConfig) environmentConfigProvider.get());
    }

    /**
     * Each call makes a new StudyTimer with its own DeviceHardware, so ids 24 and 36 hold different
     * timers.
     */
    private StudyTimer studyTimer() {
      return new StudyTimer(new DeviceHardware((Context) contextProvider.get()));
    }

    /**
     * Called from many places, including nearly every presenter in FragmentCImpl. Each call makes
     * a new SessionRepository through apiRepository(), and with it a new Retrofit and
     * OkHttpClient. The TestSession, SessionState, logger, ApolloRepository and UTPreferences are
     * the shared ones.
     */
    private TestSessionUseCase testSessionUseCase() {
      return new TestSessionUseCase(apiRepository(), (TestSession) sessionStateProvider.get(),
              (SessionState) loginStateProvider.get(), (SumoLogicEventLogger) analyticsManagerProvider.get(),
              (ApolloRepository) graphQLClientProvider.get(), (UTPreferences) preferencesStoreProvider.get());
    }

    /**
     * Turns a fresh Retrofit into a DraranoApi through RecorderEventProvider. Its only caller is
     * apiRepository().
     */
    private DraranoApi apiService() {
      return RecorderEventProvider.provideRecorderEvent(networkModule, retrofit());
    }

    /**
     * A new SessionRepository per call, with its own DraranoApi, Retrofit and DeviceLocale; only
     * EncryptedPreferencesWrapper comes from a shared field.
     */
    private SessionRepository apiRepository() {
      return new SessionRepository(apiService(), (EncryptedPreferencesWrapper) appSettingsProvider.get(), new DeviceLocale());
    }

    /**
     * Only case 8 calls this, so it runs once per component. The interceptor reads both UrlConfig
     * and UTPreferences.
     */
    private HostRewriteInterceptor requestHeadersInterceptor() {
      return new HostRewriteInterceptor((UrlConfig) environmentConfigProvider.get(),
              (UTPreferences) preferencesStoreProvider.get());
    }

    /**
     * Each call builds a lot. dataRepository() brings an AccountHelper and a SessionRepository,
     * then come a second SessionRepository, a second AccountHelper, a UTDeviceInfo with its
     * DeviceHardware, and new ApplicationInformation and SessionConfig. Every caller that asks per
     * injection, such as DemographicsPresenter or DeleteAccountViewModel, repeats all of this.
     */
    private TesterSessionUseCase testerSessionUseCase() {
      return new TesterSessionUseCase(dataRepository(), (EncryptedPreferencesWrapper) appSettingsProvider.get(),
              (ApolloRepository) graphQLClientProvider.get(), apiRepository(), new ApplicationInformation(),
              (TesterProfile) profileCacheProvider.get(), uTDeviceInfo(), (ProfileStore) userDataStoreProvider.get(),
              (SumoLogicEventLogger) analyticsManagerProvider.get(), new SessionConfig(), storageInfo());
    }

    /**
     * New AccountHelper over the cached Context and EncryptedPreferencesWrapper (id 10).
     * EnterEmailViewModel, EnterPasswordViewModel and StatusActivityViewModel also call it
     * directly.
     */
    private AccountHelper storageInfo() {
      return new AccountHelper((Context) contextProvider.get(), (EncryptedPreferencesWrapper) appSettingsProvider.get());
    }

    /**
     * Reads contextProvider twice and gets the same cached Context both times, once passed
     * directly and once inside a new DeviceHardware.
     */
    private UTDeviceInfo uTDeviceInfo() {
      return new UTDeviceInfo((Context) contextProvider.get(), new DeviceHardware((Context) contextProvider.get()));
    }

    /**
     * Written fully qualified because app.upload2.UploadManager is also imported. Cases 16 and 33
     * each call it once, so each manager keeps its own instance built from Context and UrlConfig.
     */
    private app.appstart.UploadManager connectivityChecker() {
      return new app.appstart.UploadManager((Context) contextProvider.get(), (UrlConfig) environmentConfigProvider.get());
    }

    /**
     * Unlike the other network helpers, this passes the builder itself, not a built OkHttpClient,
     * to UploadMetricsProvider. Only case 13 reaches it, so it runs once per component.
     */
    private HostService pxUploadApi() {
      return UploadMetricsProvider.provideUploadMetrics(networkModule, okHttpClientBuilder(),
              (UrlConfig) environmentConfigProvider.get());
    }

    /**
     * New HostFlagInterceptor per call over the cached UrlConfig. The primary and secondary
     * GraphQL clients each ask for one.
     */
    private HostFlagInterceptor authorizationInterceptor() {
      return new HostFlagInterceptor((UrlConfig) environmentConfigProvider.get());
    }

    /**
     * Returns a new AppUpdateChecker on each call. InviteActivityViewModel (view model id 15) and
     * SplashActivityViewModel (id 41) each receive their own.
     */
    private AppUpdateChecker notificationHelper() {
      return new AppUpdateChecker((Context) contextProvider.get(),
              (SumoLogicEventLogger) analyticsManagerProvider.get());
    }

    /**
     * Every call passes a new UploadInfoStore, storageInfo() and apiRepository() to the module. Each
     * of the many callers below triggers that whole chain again.
     */
    private DataService dataRepository() {
      // Trace of one call: a new UploadInfoStore, an AccountHelper from storageInfo(), then a
      // DeviceLocale, SessionRepository, DraranoApi, Retrofit, OkHttpClient.Builder and
      // OkHttpClient from apiRepository(). The ApolloRepository, EncryptedPreferencesWrapper,
      // UrlConfig and UTPreferences are the cached ones.
      return RecorderDataProvider.provideRecorderData(appModule, new UploadInfoStore(),
              (ApolloRepository) graphQLClientProvider.get(), storageInfo(), apiRepository(),
              (EncryptedPreferencesWrapper) appSettingsProvider.get(), (UrlConfig) environmentConfigProvider.get(),
              (UTPreferences) preferencesStoreProvider.get());
    }

    /**
     * New DorvaRixController per call. Cases 24 and 36 each take one.
     */
    private DorvaRixController deviceMediaHelper() {
      return new DorvaRixController((Context) contextProvider.get());
    }

    /**
     * Wraps the shared TestSession in a new FloatingViewHelper. Cases 36 and 37 therefore hold two
     * separate helpers over the same TestSession.
     */
    private FloatingViewHelper pxSessionTracker() {
      return new FloatingViewHelper((TestSession) sessionStateProvider.get());
    }

    /**
     * Nothing is cached here: every call builds a new map from the six worker provider fields and
     * passes it to WorkerFactoryModule_ProvideFactoryFactory.provideFactory.
     */
    private HiltWorkerFactory hiltWorkerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactoryMap());
    }

    /**
     * The order of assignments does not affect results. Each wrapper reads other fields only
     * inside its get(), and no get() runs here. Every field must still be assigned in this method,
     * since one left null throws NullPointerException on first use.
     */
    private void initialize(ApplicationContextModule applicationContextModuleParam, AppModule appModuleParam,
                            NetworkModule networkModuleParam) {
      // DoubleCheck.provider caches the first result under a lock, so concurrent first calls from
      // two threads still yield a single instance.
      this.contextProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 1));
      this.sessionStateProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 3));
      this.preferencesStoreProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 5));
      this.userDataStoreProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 4));
      this.environmentConfigProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 9));
      this.interceptorsProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 8));
      this.graphQLClientProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 7));
      this.appSettingsProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 10));
      this.uTSmartAnalyticsProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 6));
      // Assigned after ids 3, 4, 5 and 6, which it reads, but only by habit. A later position
      // would behave the same, because nothing is read until get().
      this.analyticsManagerProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 2));
      this.analyticsTrackerProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, 0));
      // The six worker factories (ids 11, 12, 14, 15, 22, 23) go through SingleCheck.provider, while every
      // other binding here goes through DoubleCheck.provider. Keep that split when adding a worker or a new
      // application-wide object.
      this.cacheWorkerFactoryProvider = SingleCheck.provider(new ProviderSwitch(appComponentImpl, 11));
      // The only non-worker binding in this block. It uses DoubleCheck, so the three workers that
      // read it share one VideoManagerUseCase.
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
     * Hilt route for services. Each call returns a new builder, and that builder yields a
     * HiltServiceCImpl for the upload, screen-recorder and task-button services.
     */
    @Override
    public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceComponentBuilderImpl(appComponentImpl);
    }

    /**
     * The SessionExecutionService and BaseActivity components come from here, apart from the Hilt
     * service component returned by serviceComponentBuilder().
     */
    @Override
    public AppComponent.AppComponentBuilder componentBuilder() {
      // A new ServiceInjectorBuilder per call. It keeps no state beyond the root.
      return new ServiceInjectorBuilder(appComponentImpl);
    }

    /**
     * Only the worker factory is set on the application here.
     */
    @Override
    public void configure(RecorderApplication recorderApplication) {
      injectRecorderApplication2(recorderApplication);
    }

    /**
     * Exposes the cached LogReporter (id 0). The first call builds it and, through id 2, the whole
     * analytics chain.
     */
    @Override
    public LogReporter analyticsTracker() {
      return (LogReporter) analyticsTrackerProvider.get();
    }

    /**
     * A new builder per call; it needs the SavedStateHandleHolder holder before build().
     */
    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedComponentBuilder(appComponentImpl);
    }

    // Each id creates one binding of the singleton graph; see initialize().
    private static final class ProviderSwitch implements Provider {
      private final AppComponentImpl appComponentImpl;

      /**
       * Fixed at construction. Only 0 to 46 have cases, and any other value reaches the default
       * branch and throws AssertionError.
       */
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
        // (ApolloRepository) calls primaryGraphQLClient(), which reaches the interceptor list (8),
        // which builds a HostRewriteInterceptor from UrlConfig (9), which needs
        // UTPreferences (5). A new case must not lead back to its own id along such a chain.
        switch (id) {
          // LogReporter needs the logger (2) and ProfileStore (4), so the first analyticsTracker()
          // call also builds those.
          case 0:
            return new LogReporter((Context) appComponentImpl.contextProvider.get(),
                    (SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get(),
                    (ProfileStore) appComponentImpl.userDataStoreProvider.get());

          // The Context binding is whatever ContextProvider returns for the Application that
          // provideApplication reads from applicationContextModule.
          case 1:
            return ContextProvider.provideContext(appComponentImpl.appModule,
                    ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule));

          // Nearly every other binding reads analyticsManagerProvider. A dependency added here
          // that leads back to SumoLogicEventLogger would close a loop.
          case 2:
            return new SumoLogicEventLogger((TestSession) appComponentImpl.sessionStateProvider.get(),
                    (ProfileStore) appComponentImpl.userDataStoreProvider.get(), new DeviceHardware((Context) appComponentImpl.contextProvider.get()),
                    (UTSmartAnalytics) appComponentImpl.uTSmartAnalyticsProvider.get(),
                    (UTPreferences) appComponentImpl.preferencesStoreProvider.get());

          // A plain TestSession with no arguments. Being cached, it carries session state between
          // all its readers in this component.
          case 3:
            return new TestSession();

          // ProfileStore made by the module from UTPreferences (5) alone.
          case 4:
            return RecorderSessionProvider.provideRecorderSession(appComponentImpl.appModule,
                    (UTPreferences) appComponentImpl.preferencesStoreProvider.get());

          // Reads the Context straight from applicationContextModule rather than contextProvider,
          // so UTPreferences does not depend on id 1.
          case 5:
            return new UTPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule));

          // UTSmartAnalytics takes dataRepository(), which reads graphQLClientProvider. Building
          // SumoLogicEventLogger (id 2) therefore also builds the GraphQL client and its network
          // chain.
          case 6:
            return new UTSmartAnalytics((Context) appComponentImpl.contextProvider.get(), new ApplicationInformation(),
                    new DeviceHardware((Context) appComponentImpl.contextProvider.get()), appComponentImpl.dataRepository());

          // The primary and secondary clients come from two separate okHttpClient() calls and two
          // separate HostFlagInterceptor instances. All three arguments read
          // UrlConfig from the same field.
          case 7:
            return new ApolloRepository(appComponentImpl.primaryGraphQLClient(),
                    appComponentImpl.secondaryGraphQLClient(),
                    (UrlConfig) appComponentImpl.environmentConfigProvider.get());

          // The list includes a HostRewriteInterceptor built here from UrlConfig and
          // UTPreferences. Both must therefore be buildable before any HTTP client is.
          case 8:
            return RequestListProvider.provideRequestList(appComponentImpl.networkModule,
                    appComponentImpl.requestHeadersInterceptor(), new ApplicationInformation());

          // UrlConfig depends only on UTPreferences, which makes it the shared root of the network
          // chain (7, 8) and the feature-flag chain (17 to 20).
          case 9:
            return new UrlConfig((UTPreferences) appComponentImpl.preferencesStoreProvider.get());

          // Built on the cached Context and read by many use cases and view models.
          case 10:
            return new EncryptedPreferencesWrapper((Context) appComponentImpl.contextProvider.get());

          // CacheWorker and RemoveFilesWorker (22) need nothing beyond the Context and
          // WorkerParameters given to create().
          case 11:
            return new WorkerAssistedFactory() {
              @Override
              public CacheWorker create(Context context, WorkerParameters parameters) {
                return new CacheWorker(context, parameters);
              }
            };

          // The factory reads the cached VideoManagerUseCase (13) and UTPreferences inside
          // create(). Those are built when the first worker is created, not when the factory is.
          case 12:
            return new WorkerAssistedFactory() {
              @Override
              public FigmaEMUploadWorker create(Context context, WorkerParameters parameters) {
                return new FigmaEMUploadWorker(context, parameters,
                        (VideoManagerUseCase) appComponentImpl.pxUploadRepositoryProvider.get(),
                        (UTPreferences) appComponentImpl.preferencesStoreProvider.get());
              }
            };

          // One VideoManagerUseCase serves the FigmaEMUploadWorker, FinalizeStudyWorker and
          // UploadWorker factories.
          case 13:
            return new VideoManagerUseCase(appComponentImpl.pxUploadApi());

          // Only the VideoManagerUseCase is passed. UTPreferences is not one of this worker's
          // arguments.
          case 14:
            return new WorkerAssistedFactory() {
              @Override
              public FinalizeStudyWorker create(Context context, WorkerParameters parameters) {
                return new FinalizeStudyWorker(context, parameters,
                        (VideoManagerUseCase) appComponentImpl.pxUploadRepositoryProvider.get());
              }
            };

          // Unlike cases 12, 14 and 23, create() calls pxApiClient() for every worker it makes, so
          // each PostPXUploadWorker gets a fresh PxApi and HTTP client.
          case 15:
            return new WorkerAssistedFactory() {
              @Override
              public PostPXUploadWorker create(Context context, WorkerParameters parameters) {
                return new PostPXUploadWorker(context, parameters, appComponentImpl.pxApiClient(),
                        (UTPreferences) appComponentImpl.preferencesStoreProvider.get());
              }
            };

          // Takes the Application from applicationContextModule and a new
          // app.appstart.UploadManager built from the cached Context. The main dispatcher is
          // passed before the IO dispatcher.
          case 16:
            return new PXUploadManager(appComponentImpl.connectivityChecker(),
                    (SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get(),
                    (TestSession) appComponentImpl.sessionStateProvider.get(),
                    ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule),
                    (FeatureFlagRepository) appComponentImpl.featureFlagUseCaseProvider.get(),
                    Dispatchers.getMain(),
                    IoDispatcherProvider.provideIoDispatcher());

          // Depends on the network chain (7) and on FeatureFlagStore (18), which needs the
          // LDClient (19). The first feature-flag read therefore starts both chains.
          case 17:
            return new FeatureFlagRepository((UrlConfig) appComponentImpl.environmentConfigProvider.get(),
                    (UTPreferences) appComponentImpl.preferencesStoreProvider.get(),
                    (FeatureFlagStore) appComponentImpl.featureFlagClientProvider.get(),
                    (ApolloRepository) appComponentImpl.graphQLClientProvider.get());

          // The store wraps only the cached LDClient.
          case 18:
            return new FeatureFlagStore(
                    (LDClient) appComponentImpl.ldClientProvider.get());

          // Needs the LaunchDarkly config (20) and context (21), and the config in turn reads
          // UrlConfig (9).
          case 19:
            return LdClientProvider.provideLdClient(appComponentImpl.appModule,
                    ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule),
                    (LDConfig) appComponentImpl.ldConfigProvider.get(),
                    (LDContext) appComponentImpl.ldContextProvider.get());

          // The LDConfig is derived from UrlConfig by the app module.
          case 20:
            return LaunchDarklyClientProvider.provideLaunchDarklyClient(appComponentImpl.appModule,
                    (UrlConfig) appComponentImpl.environmentConfigProvider.get());

          // The LDContext comes from the app module alone, with no other bindings.
          case 21:
            return LDContextProvider.provideLDContext(appComponentImpl.appModule);

          // Same shape as case 11, for RemoveFilesWorker.
          case 22:
            return new WorkerAssistedFactory() {
              @Override
              public RemoveFilesWorker create(Context context, WorkerParameters parameters) {
                return new RemoveFilesWorker(context, parameters);
              }
            };

          // Same arguments as case 12, for a different worker class.
          case 23:
            return new WorkerAssistedFactory() {
              @Override
              public UploadWorker create(Context context, WorkerParameters parameters) {
                return new UploadWorker(context, parameters,
                        (VideoManagerUseCase) appComponentImpl.pxUploadRepositoryProvider.get(),
                        (UTPreferences) appComponentImpl.preferencesStoreProvider.get());
              }
            };

          // The non-PX manager takes its ExecuteStudyViewContract from id 25 and its StudyRecorder
          // from id 27. It also gets its own StudyTimer, TesterSessionUseCase and
          // TestSessionUseCase, each built new for it.
          case 24:
            return new SessionController(appComponentImpl.dataRepository(),
                    (Context) appComponentImpl.contextProvider.get(),
                    (ExecuteStudyViewContract) appComponentImpl.recordingControllerProvider.get(),
                    (FeatureFlagRepository) appComponentImpl.featureFlagUseCaseProvider.get(), new UploadInfoStore(),
                    (StudyRecorder) appComponentImpl.studySessionInfoProvider.get(), appComponentImpl.studyTimer(),
                    new DeviceHardware((Context) appComponentImpl.contextProvider.get()), new SessionConfig(), new ApplicationInformation(),
                    (ModuleCallback) appComponentImpl.screenCaptureHelperProvider.get(),
                    (SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get(),
                    (LogReporter) appComponentImpl.analyticsTrackerProvider.get(),
                    (TestSession) appComponentImpl.sessionStateProvider.get(),
                    (SessionState) appComponentImpl.loginStateProvider.get(),
                    (ScreenRecorderUseCase) appComponentImpl.screenRecorderUseCaseProvider.get(),
                    (EnhancedMetricsCollector) appComponentImpl.enhancedMetricsCollectorProvider.get(),
                    appComponentImpl.deviceMediaHelper(), appComponentImpl.testerSessionUseCase(),
                    appComponentImpl.testSessionUseCase(),
                    (UTPreferences) appComponentImpl.preferencesStoreProvider.get(),
                    (ProfileStore) appComponentImpl.userDataStoreProvider.get());

          // Implements the ExecuteStudyViewContract for SessionController (24). New
          // ActivityResolver, DeviceHardware and ApplicationInformation objects are made for it
          // alone.
          case 25:
            return StudyExecutorProvider.provideStudyExecutor(appComponentImpl.appModule,
                    new ActivityResolver(), (TestSession) appComponentImpl.sessionStateProvider.get(),
                    (Context) appComponentImpl.contextProvider.get(),
                    (ProfileStore) appComponentImpl.userDataStoreProvider.get(),
                    (SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get(),
                    (EnhancedMetricsCollector) appComponentImpl.enhancedMetricsCollectorProvider.get(),
                    new DeviceHardware((Context) appComponentImpl.contextProvider.get()), (LogReporter) appComponentImpl.analyticsTrackerProvider.get(),
                    (UrlConfig) appComponentImpl.environmentConfigProvider.get(),
                    (FeatureFlagRepository) appComponentImpl.featureFlagUseCaseProvider.get(), new ApplicationInformation());

          // Shared by ids 24, 25, 36 and 37, so metrics from both study paths land in one
          // collector.
          case 26:
            return new EnhancedMetricsCollector((Context) appComponentImpl.contextProvider.get(),
                    (TestSession) appComponentImpl.sessionStateProvider.get());

          // The non-PX StudyRecorder takes no network client, only a new UploadInfoStore,
          // DeviceHardware and ApplicationInformation.
          case 27:
            return StudyRunnerBasicProvider.provideStudyRunner(appComponentImpl.appModule,
                    new UploadInfoStore(), new DeviceHardware((Context) appComponentImpl.contextProvider.get()), new ApplicationInformation());

          // Yields the ModuleCallback passed to ids 24 and 36.
          case 28:
            return ServiceProvider.provideService(appComponentImpl.appModule,
                    ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule));

          // SessionState with no arguments.
          case 29:
            return new SessionState();

          // Receives the Context twice, once through contextProvider and once as the Application
          // from the module.
          case 30:
            return new ScreenRecorderUseCase((Context) appComponentImpl.contextProvider.get(),
                    ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule));

          case 31:
            return new TesterProfile();

          // Takes the non-PX UploadManager from id 33. Its own TesterSessionUseCase and
          // DataService are built new for this single cached instance.
          case 32:
            return new UploadController(appComponentImpl.dataRepository(),
                    (SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get(), new ApplicationInformation(),
                    (Context) appComponentImpl.contextProvider.get(),
                    (UploadManager) appComponentImpl.uploadControllerProvider.get(),
                    (Context) appComponentImpl.contextProvider.get(),
                    (UTPreferences) appComponentImpl.preferencesStoreProvider.get(),
                    appComponentImpl.testerSessionUseCase(), (EncryptedPreferencesWrapper) appComponentImpl.appSettingsProvider.get());

          // UploadManager and PXUploadManager (16) are separate bindings; only the PX one
          // takes FeatureFlagRepository and the two dispatchers.
          case 33:
            return new UploadManager(appComponentImpl.connectivityChecker(),
                    (SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get(),
                    (TestSession) appComponentImpl.sessionStateProvider.get(),
                    ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule));

          // Feeds CharacteristicPresenter, FragmentCImpl id 1.
          case 34:
            return new PostCharacteristicsUseCase((ApolloRepository) appComponentImpl.graphQLClientProvider.get(),
                    appComponentImpl.demographicUseCase());

          // Wrapped by AndroidSettingsUseCase, FragmentCImpl id 2.
          case 35:
            return new CharacteristicsUseCase(appComponentImpl.dataRepository(),
                    (Context) appComponentImpl.contextProvider.get(),
                    (ApolloRepository) appComponentImpl.graphQLClientProvider.get());

          // Mirrors id 24, but takes its ExecuteStudyViewContract from id 37 and its StudyRecorder
          // from id 38 rather than 25 and 27. The last four arguments appear only on the PX
          // manager.
          case 36:
            return new PxSessionController(appComponentImpl.dataRepository(),
                    (Context) appComponentImpl.contextProvider.get(),
                    (ExecuteStudyViewContract) appComponentImpl.pxRecordingControllerProvider.get(),
                    (FeatureFlagRepository) appComponentImpl.featureFlagUseCaseProvider.get(), new UploadInfoStore(),
                    (StudyRecorder) appComponentImpl.pxStudySessionInfoProvider.get(),
                    appComponentImpl.studyTimer(), new DeviceHardware((Context) appComponentImpl.contextProvider.get()), new SessionConfig(), new ApplicationInformation(),
                    (ModuleCallback) appComponentImpl.screenCaptureHelperProvider.get(),
                    (SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get(),
                    (LogReporter) appComponentImpl.analyticsTrackerProvider.get(),
                    (TestSession) appComponentImpl.sessionStateProvider.get(),
                    (SessionState) appComponentImpl.loginStateProvider.get(),
                    (ScreenRecorderUseCase) appComponentImpl.screenRecorderUseCaseProvider.get(),
                    (EnhancedMetricsCollector) appComponentImpl.enhancedMetricsCollectorProvider.get(),
                    appComponentImpl.deviceMediaHelper(), appComponentImpl.testerSessionUseCase(),
                    appComponentImpl.testSessionUseCase(),
                    (UTPreferences) appComponentImpl.preferencesStoreProvider.get(),
                    (ProfileStore) appComponentImpl.userDataStoreProvider.get(), appComponentImpl.pxScreenRecorder(),
                    (PXUploadManager) appComponentImpl.pxUploadControllerProvider.get(),
                    appComponentImpl.pxDeviceStatusChecker(), appComponentImpl.pxSessionTracker());

          // Same arguments as id 25, plus a FloatingViewHelper and a MicrophoneCheckViewModel, each
          // constructed new for this controller.
          case 37:
            return StudyExecutorFullProvider.provideStudyExecutor(
                    appComponentImpl.appModule, new ActivityResolver(),
                    (TestSession) appComponentImpl.sessionStateProvider.get(),
                    (Context) appComponentImpl.contextProvider.get(),
                    (ProfileStore) appComponentImpl.userDataStoreProvider.get(),
                    (SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get(),
                    (EnhancedMetricsCollector) appComponentImpl.enhancedMetricsCollectorProvider.get(),
                    new DeviceHardware((Context) appComponentImpl.contextProvider.get()), (LogReporter) appComponentImpl.analyticsTrackerProvider.get(),
                    (UrlConfig) appComponentImpl.environmentConfigProvider.get(),
                    (FeatureFlagRepository) appComponentImpl.featureFlagUseCaseProvider.get(), new ApplicationInformation(),
                    appComponentImpl.pxSessionTracker(), appComponentImpl.pxMicCheckHelper());

          // Unlike id 27, this also takes a PxApi. That pulls in PXUploadManager (16),
          // and through it FeatureFlagRepository and the LaunchDarkly chain (17 to 21).
          case 38:
            return StudyRunnerProvider.provideStudyRunner(appComponentImpl.appModule,
                    new UploadInfoStore(), new DeviceHardware((Context) appComponentImpl.contextProvider.get()), new ApplicationInformation(), appComponentImpl.pxApiClient());

          // PX counterpart of id 32 with the same argument list, except that the manager is
          // PXUploadManager from id 16.
          case 39:
            return new PXUploadController(appComponentImpl.dataRepository(),
                    (SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get(), new ApplicationInformation(),
                    (Context) appComponentImpl.contextProvider.get(),
                    (PXUploadManager) appComponentImpl.pxUploadControllerProvider.get(),
                    (Context) appComponentImpl.contextProvider.get(),
                    (UTPreferences) appComponentImpl.preferencesStoreProvider.get(),
                    appComponentImpl.testerSessionUseCase(), (EncryptedPreferencesWrapper) appComponentImpl.appSettingsProvider.get());

          // One NewUserAccountForm per component. AboutYourself (view model 0), CreateCredentials
          // (6), Location (16) and PaymentInfo (24) all fill this same form.
          case 40:
            return new NewUserAccountForm();

          // Cached store read by CompletedTestUseCase.
          case 41:
            return new CompletedTestStore();

          // Cached here, so the HomeSection, TestHistory, UserDashboard and Deeplink view models
          // share one instance.
          case 42:
            return new SessionInvitationUseCase(appComponentImpl.dataRepository(),
                    new DeviceHardware((Context) appComponentImpl.contextProvider.get()), (SessionState) appComponentImpl.loginStateProvider.get(),
                    (TestSession) appComponentImpl.sessionStateProvider.get(),
                    appComponentImpl.testerSessionUseCase(), (EncryptedPreferencesWrapper) appComponentImpl.appSettingsProvider.get(),
                    (ApolloRepository) appComponentImpl.graphQLClientProvider.get());

          // AccountUseCase shared by both PayPal email view models, ids 21 and 23.
          case 43:
            return new AccountUseCase((ApolloRepository) appComponentImpl.graphQLClientProvider.get(),
                    (TesterProfile) appComponentImpl.profileCacheProvider.get());

          // SplashActivityViewModel reads this result as InstallReferrerHandler.
          case 44:
            return ConfigProvider.provideConfig(appComponentImpl.appModule,
                    ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule),
                    (UTPreferences) appComponentImpl.preferencesStoreProvider.get());

          // ExecutionStatus with no arguments, shared with TestPreviewViewModel.
          case 45:
            return new ExecutionStatus();

          // Written fully qualified because app.screenrecord.ScreenRecorder is the imported
          // ScreenRecorder.
          case 46:
            return new app.audio.ScreenRecorder(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule),
                    (FeatureFlagRepository) appComponentImpl.featureFlagUseCaseProvider.get());

          // Reached only for an id missing above. The id becomes the AssertionError message.
          default:
            throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Service component with no providers of its own. Every value comes from the root's fields or is
   * built new per injection. ServiceComponentBuilderImpl makes one per service.
   */
  private static final class HiltServiceCImpl extends BaseHostComponent {
    private final HiltServiceCImpl hiltServiceCImpl = this;

    private final AppComponentImpl appComponentImpl;

    private HiltServiceCImpl(AppComponentImpl appComponentImpl, Service service) {
      this.appComponentImpl = appComponentImpl;
    }

    /**
     * Sets the field directly with a recorder built new for this service.
     */
    private PXScreenRecorderService injectPXScreenRecorderService2(PXScreenRecorderService service) {
      service.screenRecorder = pxRecorderNotificationFactory();
      return service;
    }

    /**
     * PXTaskButtonService gets both managers. The TaskButtonService injector sets the
     * SessionController, then the PX injector sets the PxSessionController. Dropping
     * either call leaves that field unset.
     */
    private PXTaskButtonService injectPXTaskButtonService2(PXTaskButtonService service) {
      service.sessionController = (SessionController) appComponentImpl.studyExecutionManagerProvider.get();
      PXTaskButtonServiceFieldInjector.injectTaskButtonData(service,
              (PxSessionController) appComponentImpl.pxStudyExecutionManagerProvider.get());
      return service;
    }

    /**
     * Both the UploadService injector and the PX one run, so PXUploadService holds an
     * UploadController and a PXUploadController.
     */
    private PXUploadService injectPXUploadService2(PXUploadService service) {
      UploadServiceInjector.injectMember(service,
              (UploadController) appComponentImpl.uploadManagerProvider.get());
      PXUploadServiceFieldInjector.injectUploadServiceData(service,
              (PXUploadController) appComponentImpl.pxUploadManagerProvider.get());
      return service;
    }

    /**
     * The DeviceHardware is new for each service instance.
     */
    private ScreenRecorderService injectScreenRecorderService2(ScreenRecorderService service) {
      service.analytics = (SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get();
      service.hardware = new DeviceHardware((Context) appComponentImpl.contextProvider.get());
      service.screenRecorder = (app.audio.ScreenRecorder) appComponentImpl.recorderNotificationFactoryProvider.get();
      return service;
    }

    /**
     * Uses the same cached SessionController as PXTaskButtonService, so both services drive one
     * manager.
     */
    private TaskButtonService injectTaskButtonService2(TaskButtonService service) {
      service.sessionController = (SessionController) appComponentImpl.studyExecutionManagerProvider.get();
      return service;
    }

    /**
     * Same UploadController (id 32) that PXUploadService receives.
     */
    private UploadService injectUploadService2(UploadService service) {
      UploadServiceInjector.injectMember(service,
              (UploadController) appComponentImpl.uploadManagerProvider.get());
      return service;
    }

    /**
     * Built new per injection, unlike the non-PX app.audio.ScreenRecorder, which comes from
     * provider field 46.
     */
    private ScreenRecorder pxRecorderNotificationFactory() {
      // Same two inputs as root case 46. The PX and non-PX recorders differ in class and in
      // caching, not in arguments.
      return new ScreenRecorder(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule),
              (FeatureFlagRepository) appComponentImpl.featureFlagUseCaseProvider.get());
    }

    /**
     * Each public entry point only forwards to its private injector. The base-class names differ
     * (injectUploadService, attach, inject), but each maps to one private injector.
     */
    @Override
    public void injectUploadService(PXUploadService service) {
      injectPXUploadService2(service);
    }

    @Override
    public void inject(ScreenRecorderService service) {
      injectScreenRecorderService2(service);
    }

    @Override
    public void injectTaskButtonService(PXTaskButtonService service) {
      injectPXTaskButtonService2(service);
    }

    @Override
    public void injectScreenRecorderService(PXScreenRecorderService service) {
      injectPXScreenRecorderService2(service);
    }

    @Override
    public void inject(TaskButtonService service) {
      injectTaskButtonService2(service);
    }

    @Override
    public void attach(UploadService service) {
      injectUploadService2(service);
    }
  }

  /**
   * Created by ActivityRetainedComponentBuilder. It holds only the lifecycle provider and hands
   * out activity builders tied to this instance.
   */
  private static final class ActivityRetainedCImpl extends BaseSessionComponent {
    private Provider provideActivityRetainedLifecycleProvider;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private final AppComponentImpl appComponentImpl;

    private ActivityRetainedCImpl(AppComponentImpl appComponentImpl, SavedStateHandleHolder savedStateHandleHolder) {
      this.appComponentImpl = appComponentImpl;

      initialize(savedStateHandleHolder);
    }

    /**
     * The lifecycle is cached, so every getActivityRetainedLifecycle() call on this component
     * returns the same object.
     */
    private void initialize(SavedStateHandleHolder savedStateHandleHolder) {
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(
              new ProviderSwitch(appComponentImpl, activityRetainedCImpl, 0));
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
      // Each call returns a new builder bound to this retained component.
      return new ActivityComponentBuilder(appComponentImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return (ActivityRetainedLifecycle) provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Only id 0 exists here.
     */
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
        // Any other id throws AssertionError.
        if (id != 0) {
          throw new AssertionError(id);
        }
        // Delegates to Hilt's lifecycle module. The DoubleCheck around this switch makes it run
        // once per retained component.
        return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
      }
    }
  }

  /**
   * View-model component made by ViewModelComponentBuilder.build(). It keeps the SavedStateHandle,
   * which cases pass to the view models that take one, and exposes the class-name map the view
   * model factory consults.
   */
  private static final class ViewModelCImpl extends BaseProvidersComponent {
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

    /**
     * The handle given to build(). Every view model built by this component that takes a handle
     * receives this same one.
     */
    private final SavedStateHandle savedStateHandle;

    private ViewModelCImpl(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl,
                           SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
      this.appComponentImpl = appComponentImpl;

      this.activityRetainedCImpl = activityRetainedCImpl;

      this.savedStateHandle = savedStateHandle;

      initialize(savedStateHandle, viewModelLifecycle);
    }

    /**
     * New per ReportProblemViewModel, each with its own DataService.
     */
    private ReportProblemUseCase reportProblemUseCase() {
      return new ReportProblemUseCase(appComponentImpl.dataRepository(),
              (TestSession) appComponentImpl.sessionStateProvider.get());
    }

    /**
     * Thin wrapper over the shared logger, built new on each call.
     */
    private ViewAnalyticsUseCase analyticsEventUseCase() {
      return new ViewAnalyticsUseCase((SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get());
    }

    /**
     * New per call. The PreSessionActivity, CameraPermission, DrawOverlay, MicCheck and Tips view
     * models each build their own.
     */
    private DeviceSettingsUseCase deviceSettingsUseCase() {
      return new DeviceSettingsUseCase((Context) appComponentImpl.contextProvider.get(),
              (SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get(),
              (EncryptedPreferencesWrapper) appComponentImpl.appSettingsProvider.get());
    }

    /**
     * Used by Checklist (3), PracticeTestPreview (25) and RegistrationCompleted (36), and built
     * new for each.
     */
    private TesterChecklistUseCase practiceTestUseCase() {
      return new TesterChecklistUseCase(appComponentImpl.dataRepository(),
              (ApolloRepository) appComponentImpl.graphQLClientProvider.get(),
              (TestSession) appComponentImpl.sessionStateProvider.get(),
              (SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get(),
              (EncryptedPreferencesWrapper) appComponentImpl.appSettingsProvider.get());
    }

    /**
     * New per call over the cached CompletedTestStore (id 41), so CompletedTestDetails and
     * TestHistory share one store through different use cases.
     */
    private CompletedTestUseCase completedTestsUseCase() {
      return new CompletedTestUseCase((CompletedTestStore) appComponentImpl.completedTestsCacheProvider.get(),
              (ApolloRepository) appComponentImpl.graphQLClientProvider.get());
    }

    /**
     * New per call, but its NewUserAccountForm and SessionState are the cached ones. Seven view
     * models use it: ids 0, 6, 11, 16, 24, 37 and 40.
     */
    private CreateAccountUseCase createAccountUseCase() {
      return new CreateAccountUseCase((ApolloRepository) appComponentImpl.graphQLClientProvider.get(),
              appComponentImpl.dataRepository(), (SessionState) appComponentImpl.loginStateProvider.get(),
              (ProfileStore) appComponentImpl.userDataStoreProvider.get(),
              (NewUserAccountForm) appComponentImpl.newUserAccountFormProvider.get(),
              (SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get());
    }

    /**
     * A new BottomNavItemsSource each time, with nothing cached.
     */
    private BottomNavItemsUseCase bottomNavItemsUseCase() {
      return new BottomNavItemsUseCase(new BottomNavItemsSource());
    }

    /**
     * Goes through moreSectionItemsSource(), which also returns a new source on each call.
     */
    private MoreSectionItemsUseCase moreSectionItemsUseCase() {
      return new MoreSectionItemsUseCase(moreSectionItemsSource());
    }

    /**
     * The ids follow the alphabetical order of the view model class names, which is also the order
     * of getHiltViewModelMap(). Neither parameter is read here.
     */
    private void initialize(SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycle) {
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
      // used for the application-wide bindings. It is also the only id left out of the map in getHiltViewModelMap().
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

    /**
     * Used only by MissingCharacteristicsViewModel (18). Each call builds a new DataService and
     * DemographicUseCase.
     */
    private DemographicsUseCase demographicsUseCase() {
      return new DemographicsUseCase(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule),
              appComponentImpl.dataRepository(), appComponentImpl.demographicUseCase(),
              (ApolloRepository) appComponentImpl.graphQLClientProvider.get());
    }

    /**
     * A new source on each call.
     */
    private MoreSectionItemsSource moreSectionItemsSource() {
      return new MoreSectionItemsSource();
    }

    /**
     * Returns a PanelFetcher over the cached ApolloRepository. ProfileSectionViewModel is its only
     * caller.
     */
    private PanelFetcher profileUseCase() {
      return new PanelFetcher((ApolloRepository) appComponentImpl.graphQLClientProvider.get());
    }

    // Keys are the ViewModel class names looked up by the view model factory.
    @Override
    public Map getHiltViewModelMap() {
      // Entries cover ProviderSwitch ids 0 to 47 except 14. Id 14 builds HomeTabsItemsUseCase,
      // not a view model, which leaves 47 entries and matches the expected size. That size is only
      // a sizing hint, so a wrong count does not fail. A duplicate key does: build() throws
      // IllegalArgumentException, so each class name may appear once. Every value is a bare
      // ProviderSwitch, whose get() runs its case again and constructs a new view model on each
      // call.
      return LazyClassKeyMap.of(ImmutableMap.<String, Object>builderWithExpectedSize(47)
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
              .build());
    }

    /**
     * An empty map, so none of the view models above is registered for assisted creation.
     */
    @Override
    public Map getHiltViewModelAssistedMap() {
      return ImmutableMap.of();
    }

    /**
     * Each case builds its view model from the helper methods of ViewModelCImpl and the cached
     * fields of the root.
     */
    private static final class ProviderSwitch implements Provider {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Valid ids are 0 to 47. Any other value throws AssertionError in get().
       */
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
          // Shares the cached NewUserAccountForm both directly and through a new
          // createAccountUseCase().
          case 0:
            return new AboutYourselfViewModel(viewModelCImpl.createAccountUseCase(),
                    (SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get(),
                    (NewUserAccountForm) appComponentImpl.newUserAccountFormProvider.get(),
                    IoDispatcherProvider.provideIoDispatcher());

          case 1:
            // Takes the component's SavedStateHandle and a new items use case.
            return new BottomNavViewModel(viewModelCImpl.bottomNavItemsUseCase(), viewModelCImpl.savedStateHandle);

          case 2:
            // Card sort on the non-PX SessionController (24). Case 22 is its PX twin.
            return new CardSortActivityViewModel(
                    (SessionController) appComponentImpl.studyExecutionManagerProvider.get(),
                    viewModelCImpl.savedStateHandle);

          case 3:
            // The IO dispatcher comes before the main dispatcher here. The order differs between
            // constructors, so each one has to be matched individually.
            return new ChecklistViewModel(viewModelCImpl.practiceTestUseCase(), appComponentImpl.testerSessionUseCase(),
                    appComponentImpl.demographicUseCase(),
                    (SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get(),
                    (UrlConfig) appComponentImpl.environmentConfigProvider.get(),
                    IoDispatcherProvider.provideIoDispatcher(),
                    Dispatchers.getMain());

          case 4:
            // The main dispatcher comes before the IO dispatcher here, the reverse of case 3.
            return new CompletedTestDetailsViewModel(viewModelCImpl.completedTestsUseCase(),
                    (SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get(),
                    appComponentImpl.testerSessionUseCase(), Dispatchers.getMain(),
                    IoDispatcherProvider.provideIoDispatcher(), viewModelCImpl.savedStateHandle);

          case 5:
            // Needs only the handle.
            return new CreateAccountViewModel(viewModelCImpl.savedStateHandle);

          case 6:
            return new CreateCredentialsViewModel(viewModelCImpl.createAccountUseCase(),
                    appComponentImpl.testerSessionUseCase(),
                    (SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get(),
                    (NewUserAccountForm) appComponentImpl.newUserAccountFormProvider.get(),
                    IoDispatcherProvider.provideIoDispatcher());

          case 7:
            // Needs only UrlConfig and the IO dispatcher.
            return new DebugChangeStackViewModel((UrlConfig) appComponentImpl.environmentConfigProvider.get(),
                    IoDispatcherProvider.provideIoDispatcher());

          case 8:
            // Reads the cached FeatureFlagRepository, so opening this screen first builds the
            // LaunchDarkly chain if nothing else has yet.
            return new DebugMenuFeatureFlagViewModel(
                    (FeatureFlagRepository) appComponentImpl.featureFlagUseCaseProvider.get(),
                    IoDispatcherProvider.provideIoDispatcher(),
                    Dispatchers.getMain());

          case 9:
            return new DebugMenuViewModel(IoDispatcherProvider.provideIoDispatcher());

          case 10:
            // Takes both study managers (24 and 36), so the first deeplink view model builds both
            // controller graphs. It also gets a new PxApi for itself.
            return new DeeplinkActivityViewModel(viewModelCImpl.savedStateHandle,
                    (UrlConfig) appComponentImpl.environmentConfigProvider.get(),
                    (UTPreferences) appComponentImpl.preferencesStoreProvider.get(),
                    (EncryptedPreferencesWrapper) appComponentImpl.appSettingsProvider.get(),
                    (SessionController) appComponentImpl.studyExecutionManagerProvider.get(),
                    (PxSessionController) appComponentImpl.pxStudyExecutionManagerProvider.get(),
                    (TestSession) appComponentImpl.sessionStateProvider.get(),
                    (SessionInvitationUseCase) appComponentImpl.sessionInvitationUseCaseProvider.get(),
                    IoDispatcherProvider.provideIoDispatcher(),
                    Dispatchers.getMain(), appComponentImpl.pxApiClient());

          case 11:
            // Builds a new DataService, AccountHelper and CreateAccountUseCase for each instance.
            return new EnterEmailViewModel(appComponentImpl.dataRepository(),
                    IoDispatcherProvider.provideIoDispatcher(), appComponentImpl.storageInfo(),
                    (SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get(),
                    (SessionState) appComponentImpl.loginStateProvider.get(),
                    (TestSession) appComponentImpl.sessionStateProvider.get(),
                    viewModelCImpl.createAccountUseCase());

          case 12:
            return new EnterPasswordViewModel(appComponentImpl.dataRepository(),
                    IoDispatcherProvider.provideIoDispatcher(),
                    (SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get(),
                    appComponentImpl.storageInfo());

          case 13:
            // Every HomeSectionViewModel from this component shares one HomeTabsItemsUseCase. The
            // other arguments are cached root bindings or new use cases.
            return new HomeSectionViewModel(
                    (HomeTabsItemsUseCase) viewModelCImpl.homeSectionItemsUseCaseProvider.get(),
                    (SessionInvitationUseCase) appComponentImpl.sessionInvitationUseCaseProvider.get(),
                    appComponentImpl.testerSessionUseCase(),
                    (FeatureFlagRepository) appComponentImpl.featureFlagUseCaseProvider.get(),
                    (SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get(),
                    (UTPreferences) appComponentImpl.preferencesStoreProvider.get(),
                    appComponentImpl.dataRepository(), viewModelCImpl.savedStateHandle,
                    Dispatchers.getMain(),
                    IoDispatcherProvider.provideIoDispatcher());

          case 14:
            // Not a view model. It is reached only through homeSectionItemsUseCaseProvider.
            return new HomeTabsItemsUseCase(new HomeSectionItemsSource());

          case 15:
            // Each instance gets a new DeviceHardware and a new AppUpdateChecker.
            return new InviteActivityViewModel((UrlConfig) appComponentImpl.environmentConfigProvider.get(),
                    new DeviceHardware((Context) appComponentImpl.contextProvider.get()), viewModelCImpl.savedStateHandle, new ApplicationInformation(),
                    appComponentImpl.notificationHelper());

          case 16:
            return new LocationViewModel(viewModelCImpl.createAccountUseCase(),
                    (SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get(),
                    (NewUserAccountForm) appComponentImpl.newUserAccountFormProvider.get(),
                    IoDispatcherProvider.provideIoDispatcher());

          case 17:
            // Needs only ApplicationInformation.
            return new LoginViewModel(new ApplicationInformation());

          case 18:
            // The only caller of demographicsUseCase().
            return new MissingCharacteristicsViewModel(
                    (SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get(),
                    viewModelCImpl.demographicsUseCase(), viewModelCImpl.savedStateHandle,
                    Dispatchers.getMain(),
                    IoDispatcherProvider.provideIoDispatcher());

          case 19:
            // Combines a new MoreSectionItemsUseCase with a new TesterSessionUseCase.
            return new MoreSectionViewModel(viewModelCImpl.moreSectionItemsUseCase(),
                    appComponentImpl.testerSessionUseCase(),
                    (SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get(), new ApplicationInformation());

          case 20:
            // Needs only the encrypted preferences.
            return new OnboardingViewModel((EncryptedPreferencesWrapper) appComponentImpl.appSettingsProvider.get());

          case 21:
            // Uses the cached AccountUseCase (43) together with UrlConfig.
            return new PPEmailVerificationCodeViewModel(
                    (AccountUseCase) appComponentImpl.payPalEmailUseCaseProvider.get(),
                    (UrlConfig) appComponentImpl.environmentConfigProvider.get());

          case 22:
            // PX card sort, with the same shape as case 2 but using PxSessionController (36).
            return new PXCardSortActivityViewModel(
                    (PxSessionController) appComponentImpl.pxStudyExecutionManagerProvider.get(),
                    viewModelCImpl.savedStateHandle);

          case 23:
            // Shares AccountUseCase with case 21.
            return new PayPalEmailViewModel(appComponentImpl.testerSessionUseCase(),
                    (AccountUseCase) appComponentImpl.payPalEmailUseCaseProvider.get(),
                    IoDispatcherProvider.provideIoDispatcher(),
                    Dispatchers.getMain(),
                    (SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get());

          case 24:
            return new PaymentInfoViewModel(viewModelCImpl.createAccountUseCase(),
                    (SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get(),
                    (NewUserAccountForm) appComponentImpl.newUserAccountFormProvider.get(),
                    IoDispatcherProvider.provideIoDispatcher());

          case 25:
            // The DeviceLocale is new per view model.
            return new PracticeTestPreviewViewModel(viewModelCImpl.practiceTestUseCase(),
                    (SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get(), new DeviceLocale());

          case 26:
            // Each instance builds a new MicCheckRecorder and ScreenRecorderController.
            return new PreSessionActivityViewModel(appComponentImpl.testSessionUseCase(),
                    viewModelCImpl.deviceSettingsUseCase(), appComponentImpl.microphoneUseCase(),
                    appComponentImpl.pxScreenRecorder(),
                    (TestSession) appComponentImpl.sessionStateProvider.get(),
                    viewModelCImpl.savedStateHandle);

          case 27:
            return new PreSessionCameraPermissionViewModel(viewModelCImpl.deviceSettingsUseCase());

          case 28:
            return new PreSessionDrawOverlayViewModel(viewModelCImpl.analyticsEventUseCase(),
                    viewModelCImpl.deviceSettingsUseCase());

          case 29:
            return new PreSessionMicCheckScreenViewModel(appComponentImpl.microphoneUseCase(),
                    viewModelCImpl.deviceSettingsUseCase(), Dispatchers.getMain(),
                    IoDispatcherProvider.provideIoDispatcher());

          case 30:
            // No dependencies, and the same holds for PreSessionWelcomeScreenViewModel (32).
            return new PreSessionScreenCaptureErrorViewModel();

          case 31:
            return new PreSessionTipsViewModel(
                    (ScreenRecorderUseCase) appComponentImpl.screenRecorderUseCaseProvider.get(),
                    (TestSession) appComponentImpl.sessionStateProvider.get(),
                    viewModelCImpl.deviceSettingsUseCase());

          case 32:
            return new PreSessionWelcomeScreenViewModel();

          case 33:
            return new ProfileSectionViewModel(viewModelCImpl.profileUseCase(), appComponentImpl.testerSessionUseCase(),
                    viewModelCImpl.savedStateHandle, Dispatchers.getMain(),
                    IoDispatcherProvider.provideIoDispatcher());

          case 34:
            // Needs only the main dispatcher.
            return new RAPSuccessViewModel(Dispatchers.getMain());

          case 35:
            // Each instance gets a new PxApi.
            return new RAPViewModel(Dispatchers.getMain(),
                    IoDispatcherProvider.provideIoDispatcher(), appComponentImpl.pxApiClient(),
                    (TestSession) appComponentImpl.sessionStateProvider.get());

          case 36:
            return new RegistrationCompletedViewModel(viewModelCImpl.practiceTestUseCase(),
                    IoDispatcherProvider.provideIoDispatcher());

          case 37:
            return new RegistrationWelcomeViewModel(viewModelCImpl.createAccountUseCase(),
                    (SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get());

          case 38:
            // Pairs the shared non-PX SessionController with a new ReportProblemUseCase.
            return new ReportProblemViewModel(
                    (SessionController) appComponentImpl.studyExecutionManagerProvider.get(),
                    viewModelCImpl.reportProblemUseCase(), viewModelCImpl.savedStateHandle);

          case 39:
            return new SetUpPaymentsActivityViewModel(
                    (UrlConfig) appComponentImpl.environmentConfigProvider.get(),
                    viewModelCImpl.savedStateHandle, appComponentImpl.testerSessionUseCase(),
                    IoDispatcherProvider.provideIoDispatcher(),
                    Dispatchers.getMain(),
                    (SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get());

          case 40:
            return new SigningViewModel((SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get(),
                    viewModelCImpl.createAccountUseCase());

          case 41:
            // It has more arguments than any other view model here. The InstallReferrerHandler is
            // the id 44 binding from ConfigProvider.
            return new SplashActivityViewModel(appComponentImpl.dataRepository(), appComponentImpl.uTDeviceInfo(),
                    new ApplicationInformation(), (SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get(),
                    appComponentImpl.notificationHelper(), appComponentImpl.testerSessionUseCase(),
                    (EncryptedPreferencesWrapper) appComponentImpl.appSettingsProvider.get(),
                    (UrlConfig) appComponentImpl.environmentConfigProvider.get(),
                    (FeatureFlagRepository) appComponentImpl.featureFlagUseCaseProvider.get(),
                    (LogReporter) appComponentImpl.analyticsTrackerProvider.get(),
                    (UTPreferences) appComponentImpl.preferencesStoreProvider.get(),
                    (InstallReferrerHandler) appComponentImpl.logReporterProvider.get(),
                    IoDispatcherProvider.provideIoDispatcher(),
                    Dispatchers.getMain(), viewModelCImpl.savedStateHandle);

          case 42:
            return new StatusActivityViewModel((FeatureFlagRepository) appComponentImpl.featureFlagUseCaseProvider.get(),
                    (EncryptedPreferencesWrapper) appComponentImpl.appSettingsProvider.get(), appComponentImpl.storageInfo());

          case 43:
            return new SurveyUploadViewModel((UrlConfig) appComponentImpl.environmentConfigProvider.get(),
                    IoDispatcherProvider.provideIoDispatcher(),
                    (TestSession) appComponentImpl.sessionStateProvider.get());

          case 44:
            return new TestHistoryViewModel(viewModelCImpl.completedTestsUseCase(),
                    (SessionInvitationUseCase) appComponentImpl.sessionInvitationUseCaseProvider.get(),
                    (SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get(),
                    viewModelCImpl.savedStateHandle, Dispatchers.getMain(),
                    IoDispatcherProvider.provideIoDispatcher());

          case 45:
            // Shares the cached ExecutionStatus (root id 45).
            return new TestPreviewViewModel(appComponentImpl.testSessionUseCase(),
                    (ExecutionStatus) appComponentImpl.testPreviewStateProvider.get(),
                    IoDispatcherProvider.provideIoDispatcher());

          case 46:
            return new UTInternalBrowserViewModel(viewModelCImpl.savedStateHandle);

          case 47:
            // Needs the shared logger, the SessionInvitationUseCase, the handle and the main
            // dispatcher.
            return new UserDashboardViewModel((SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get(),
                    (SessionInvitationUseCase) appComponentImpl.sessionInvitationUseCaseProvider.get(),
                    viewModelCImpl.savedStateHandle, Dispatchers.getMain());

          // Ids outside 0 to 47 throw.
          default:
            throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Hilt activity component. It injects the activities declared in RecorderComponentBase and
   * supplies the view model factory. Most inject methods are empty. Only the execute-study,
   * card-sort, upload and About activities receive members.
   */
  private static final class ActivityCImpl extends RecorderComponentBase {
    private final ActivityCImpl activityCImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private ActivityCImpl(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl,
                          Activity activity) {
      this.appComponentImpl = appComponentImpl;

      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Sets three members: a new ExecuteStudyController, a new TestSessionUseCase and the shared
     * logger.
     */
    private ActivityExecuteStudy injectActivityExecuteStudy2(ActivityExecuteStudy study) {
      ExecuteStudyInjector.injectController(study, studyNavigator());
      ExecuteStudyInjector.injectStudyUseCase(study, appComponentImpl.testSessionUseCase());
      ExecuteStudyInjector.injectAnalytics(study,
              (SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get());
      return study;
    }

    /**
     * Gives the activity a new TestSessionUseCase. PXCardSortActivity receives the same injection
     * below.
     */
    private CardSortActivity injectCardSortActivity2(CardSortActivity activity) {
      CardSortActivityFieldInjector.injectUseCase(activity, appComponentImpl.testSessionUseCase());
      return activity;
    }

    /**
     * Runs the three ActivityExecuteStudy injectors first and then the two PX ones. The activity
     * ends up with both a ExecuteStudyController and a PxSessionHolder, each new per injection.
     */
    private PXActivityExecuteStudy injectPXActivityExecuteStudy2(PXActivityExecuteStudy study) {
      ExecuteStudyInjector.injectController(study, studyNavigator());
      ExecuteStudyInjector.injectStudyUseCase(study, appComponentImpl.testSessionUseCase());
      ExecuteStudyInjector.injectAnalytics(study,
              (SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get());
      PXActivityExecuteStudyFieldInjector.injectStudyHelper(study, pxStudyNavigator());
      PXActivityExecuteStudyFieldInjector.injectStudyRecord(study,
              (UrlConfig) appComponentImpl.environmentConfigProvider.get());
      return study;
    }

    /**
     * The base upload injectors run first, then the PX manager is set. The UploadController comes
     * from the same field that ActivityInjectorImpl uses for ActivityUpload.
     */
    private PXActivityUpload injectPXActivityUpload2(PXActivityUpload upload) {
      ActivityUploadInjector.injectState(upload,
              (UploadController) appComponentImpl.uploadManagerProvider.get());
      ActivityUploadInjector.injectRecord(upload, appComponentImpl.dataRepository());
      PXActivityUploadFieldInjector.injectUploadData(upload,
              (PXUploadController) appComponentImpl.pxUploadManagerProvider.get());
      return upload;
    }

    private PXCardSortActivity injectPXCardSortActivity2(PXCardSortActivity activity) {
      CardSortActivityFieldInjector.injectUseCase(activity, appComponentImpl.testSessionUseCase());
      return activity;
    }

    /**
     * New holder per call over the cached PxSessionController (36).
     */
    private PxSessionHolder pxStudyNavigator() {
      return new PxSessionHolder((PxSessionController) appComponentImpl.pxStudyExecutionManagerProvider.get());
    }

    /**
     * Each call wraps the manager from studyExecutionManagerProvider in a new ExecuteStudyController.
     */
    private ExecuteStudyController studyNavigator() {
      return new ExecuteStudyController((SessionController) appComponentImpl.studyExecutionManagerProvider.get());
    }

    /**
     * The only member is an ApplicationInformation, new per activity.
     */
    private AboutActivity injectAboutActivity2(AboutActivity activity) {
      AboutActivityMemberInjector.injectMember(activity, new ApplicationInformation());
      return activity;
    }

    /**
     * Maps each key from getViewModelKeys() to true through Maps.asMap and pairs the set with a
     * new ViewModelComponentBuilder. The keys mark which view model classes this graph can build.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(LazyClassKeyMap.of(Maps.asMap(getViewModelKeys(), key -> true)), new ViewModelComponentBuilder(appComponentImpl, activityRetainedCImpl));
    }

    /**
     * There are no members to inject for this activity. The method exists because RecorderComponentBase
     * declares it, and the same holds for the other empty inject methods below.
     */
    @Override
    public void inject(CompletedTestDetailsActivity activity) {
    }

    /**
     * Forwards to the private injector. The other non-empty overrides here do the same.
     */
    @Override
    public void injectCardSortActivity(PXCardSortActivity activity) {
      injectPXCardSortActivity2(activity);
    }

    @Override
    public void injectDeeplinkActivity(DeeplinkActivity activity) {
    }

    @Override
    public void inject(StatusActivity activity) {
    }

    @Override
    public void inject(MissingCharacteristicsActivity activity) {
    }

    @Override
    public void inject(PreSessionActivity activity) {
    }

    @Override
    public void inject(ReportProblemActivity activity) {
    }

    @Override
    public void inject(OnboardingActivity activity) {
    }

    @Override
    public void inject(UserDashboardActivity activity) {
    }

    @Override
    public void inject(ContributorPayPalEmailActivity activity) {
    }

    @Override
    public void inject(ActivityExecuteStudy study) {
      injectActivityExecuteStudy2(study);
    }

    @Override
    public void inject(AboutActivity activity) {
      injectAboutActivity2(activity);
    }

    @Override
    public void inject(SplashActivity activity) {
    }

    @Override
    public void injectActivity(CreateAccountActivity activity) {
    }

    @Override
    public void injectUploadActivity(PXActivityUpload upload) {
      injectPXActivityUpload2(upload);
    }

    @Override
    public void inject(LoginActivity activity) {
    }

    @Override
    public void injectInviteActivity(InviteActivity activity) {
    }

    @Override
    public void injectExecuteStudyActivity(PXActivityExecuteStudy study) {
      injectPXActivityExecuteStudy2(study);
    }

    @Override
    public void injectPracticeTestPreviewActivity(PracticeTestPreviewActivity activity) {
    }

    @Override
    public void injectActivity(CardSortActivity activity) {
      injectCardSortActivity2(activity);
    }

    @Override
    public void inject(SetUpPaymentsActivity activity) {
    }

    @Override
    public void inject(TestPreviewActivity activity) {
    }

    @Override
    public void injectDordeRenSuccessActivity(DordeRenSuccessActivity activity) {
    }

    /**
     * Builds a new set on each call. Entries mix string literals with names returned by key helper
     * classes, and each must equal the matching key string in getHiltViewModelMap().
     */
    public Set getViewModelKeys() {
      // ImmutableSet.of takes six elements and then a varargs array, which is why the remaining 41
      // keys sit in a String[]. Six plus 41 gives the same 47 view models that ViewModelCImpl.getHiltViewModelMap()
      // maps, so adding or removing a view model means changing both lists together. A duplicate
      // here is dropped silently rather than rejected.
      return ImmutableSet.of("com.drarano.recorder.create_account.about.AboutYourselfViewModel", "com.drarano.recorder.userdashboard.viewmodels.BottomNavViewModel",
              CardSortViewModelResolver.resolveViewModelName(), "com.drarano.recorder.userdashboard.viewmodels.ChecklistViewModel",
              CompletedTestDetailsViewModelModule.getViewModelKey(), CreateAccountViewModelKey.getViewModelKey(),
              new String[]{"com.drarano.recorder.create_account.create_credentials.CreateCredentialsViewModel", "com.drarano.recorder.startup.debug_menu.DebugChangeStackViewModel",
              "com.drarano.recorder.startup.debug_menu.DebugMenuFeatureFlagViewModel", "com.drarano.recorder.startup.debug_menu.DebugMenuViewModel",
              "com.drarano.recorder.px.deeplink.presentation.viewmodels.DeeplinkActivityViewModel", "com.drarano.recorder.startup.login.views.enter_email.EnterEmailViewModel",
              "com.drarano.recorder.startup.login.views.password.EnterPasswordViewModel", "com.drarano.recorder.userdashboard.viewmodels.HomeSectionViewModel",
              "com.drarano.recorder.px.deeplink.presentation.viewmodels.InviteActivityViewModel", LocationViewModelResolver.resolveViewModelName(),
              LoginViewModelModule.getViewModelKey(), "com.drarano.recorder.userdashboard.viewmodels.MissingCharacteristicsViewModel",
              "com.drarano.recorder.userdashboard.viewmodels.MoreSectionViewModel", OnboardingViewModelModule.getViewModelKey(),
              "com.drarano.recorder.userdashboard.viewmodels.PPEmailVerificationCodeViewModel", PXCardSortViewModelLookup.getViewModel(),
              "com.drarano.recorder.userdashboard.viewmodels.PayPalEmailViewModel", "com.drarano.recorder.create_account.payment.PaymentInfoViewModel",
              "com.drarano.recorder.practice_test.PracticeTestPreviewViewModel", PreSessionActivityViewModelResolver.resolveClassName(),
              PreSessionCameraPermissionViewModelResolver.resolveClassName(),
              PreSessionDrawOverlayViewModelResolver.resolveClassName(),
              PreSessionMicCheckScreenViewModelResolver.resolveClassName(),
              PreSessionScreenCaptureErrorViewModelResolver.resolveClassName(), PreSessionTipsViewModelResolver.resolveClassName(),
              PreSessionWelcomeScreenViewModelResolver.resolveClassName(), "com.drarano.recorder.userdashboard.viewmodels.ProfileSectionViewModel",
              "com.drarano.recorder.px.executestudy.dorderen.RAPSuccessViewModel", "com.drarano.recorder.px.executestudy.dorderen.RAPViewModel",
              "com.drarano.recorder.create_account.completed.RegistrationCompletedViewModel", ResolvedViewModelNames.resolveViewModelName(),
              ReportProblemViewModelModule.getViewModelKey(), SetUpPaymentsViewModelResolver.getViewModelClass(),
              SigningViewModelNames.getClassName(), SplashViewModelModule.getViewModelKey(),
              StatusActivityViewModelKey.getViewModelKey(), SurveyUploadViewModelName.getClassName(),
              "com.drarano.recorder.userdashboard.viewmodels.TestHistoryViewModel", TestPreviewViewModelKey.getViewModelKey(),
              "com.drarano.recorder.internalbrowser.presentation.viewmodel.UTInternalBrowserViewModel", "com.drarano.recorder.userdashboard.viewmodels.UserDashboardViewModel"});
    }
  }

  /**
   * A separate component for SessionExecutionService. ServiceInjectorBuilder builds one per
   * service, each with a new ServiceComponent.
   */
  private static final class ServiceCImpl implements AppComponent {
    /**
     * sessionMetaProvider is id 1 (RxTimer), streamFetcherProvider is id 0 (RecorderPresenter) and
     * overlayViewPagerProvider is id 2 (FloatingViewController).
     */
    private Provider sessionMetaProvider;

    private Provider streamFetcherProvider;

    private Provider overlayViewPagerProvider;

    private final ServiceCImpl serviceCImpl = this;

    private final AppComponentImpl appComponentImpl;

    /**
     * The module made in ServiceInjectorBuilder.service(). It supplies the LayoutInflater and
     * WindowManager for this service.
     */
    private final ServiceComponent serviceModule;

    /**
     * The service being injected. layoutInflater() and windowManager() pass it to the module.
     */
    private final Service service;

    /**
     * Stores the fields before initialize(), so serviceModule and service are set when a provider
     * first runs.
     */
    private ServiceCImpl(AppComponentImpl appComponentImpl, ServiceComponent serviceModule, Service service) {
      this.appComponentImpl = appComponentImpl;

      this.serviceModule = serviceModule;

      this.service = service;

      initialize(serviceModule, service);
    }

    /**
     * The ids 0 to 2 must equal the cases in this component's ProviderSwitch. RecorderPresenter (0)
     * reads sessionMetaProvider only inside get(), so the order here does not matter as long as
     * both fields are set before injection.
     */
    private void initialize(ServiceComponent serviceModuleParam, Service serviceParam) {
      this.sessionMetaProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, serviceCImpl, 1));

      this.streamFetcherProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, serviceCImpl, 0));

      this.overlayViewPagerProvider = DoubleCheck.provider(new ProviderSwitch(appComponentImpl, serviceCImpl, 2));
    }

    /**
     * The presenter and floating view controller are cached per component, so a second injection
     * through the same component reuses them. The LayoutInflater is fetched again each time.
     */
    private SessionExecutionService injectSessionExecutionService(SessionExecutionService instance) {
      SessionExecutionInjector.injectPresenter(instance,
              (RecorderPresenter) streamFetcherProvider.get());

      SessionExecutionInjector.injectExecutionState(instance,
              (FloatingViewController) overlayViewPagerProvider.get());

      SessionExecutionInjector.injectLayoutInflater(instance, layoutInflater());
      return instance;
    }

    /**
     * Asked of the module on every call.
     */
    private LayoutInflater layoutInflater() {
      return LayoutInflaterProvider.provideLayoutInflater(serviceModule, service);
    }

    /**
     * New per RecorderPresenter. It combines a new SessionRepository with the shared session,
     * logger and Apollo client.
     */
    private TaskNavigationUseCase taskNavigationUseCase() {
      return new TaskNavigationUseCase(appComponentImpl.apiRepository(),
              (TestSession) appComponentImpl.sessionStateProvider.get(),
              (SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get(),
              (ApolloRepository) appComponentImpl.graphQLClientProvider.get());
    }

    /**
     * Only FloatingViewController (id 2) asks for it.
     */
    private WindowManager windowManager() {
      return WindowManagerProvider.provideWindowManager(serviceModule, service);
    }

    /**
     * Forwards to the private injector.
     */
    @Override
    public void inject(SessionExecutionService sessionExecutionService) {
      injectSessionExecutionService(sessionExecutionService);
    }

    /**
     * Holds both the root and this service component, so cases can read this service's fields as
     * well as the root's.
     */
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
            // Each RecorderPresenter gets a new TestSessionUseCase and TaskNavigationUseCase. The
            // RxTimer comes through sessionMetaProvider.
            return new RecorderPresenter(appComponentImpl.testSessionUseCase(), serviceCImpl.taskNavigationUseCase(),
                    (RxTimer) serviceCImpl.sessionMetaProvider.get());

          // One RxTimer per service component, shared through its DoubleCheck field.
          case 1:
            return new RxTimer();

          case 2:
            // The Context comes from the application-level contextProvider, while the window
            // manager comes from this component's service.
            return new FloatingViewController((Context) appComponentImpl.contextProvider.get(),
                    serviceCImpl.windowManager());

          // Ids outside 0 to 2 throw AssertionError.
          default:
            throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Activity injector made through AppComponentBuilder.activity(). It injects ActivityUpload and
   * creates controller components that keep a reference to it.
   */
  private static final class ActivityInjectorImpl implements ActivityComponent {
    private final ActivityInjectorImpl activityInjectorImpl = this;

    private final AppComponentImpl appComponentImpl;

    private ActivityInjectorImpl(AppComponentImpl appComponentImpl, Activity activity) {
      this.appComponentImpl = appComponentImpl;
    }

    /**
     * The same two setters as the first part of injectPXActivityUpload2: the shared
     * UploadController (id 32) and a new DataService.
     */
    private ActivityUpload injectActivityUpload(ActivityUpload instance) {
      ActivityUploadInjector.injectState(instance,
              (UploadController) appComponentImpl.uploadManagerProvider.get());

      ActivityUploadInjector.injectRecord(instance, appComponentImpl.dataRepository());
      return instance;
    }

    @Override
    public void inject(ActivityUpload activityUpload) {
      injectActivityUpload(activityUpload);
    }

    /**
     * New factory per call. Every FragmentCImpl it creates shares this activity injector.
     */
    @Override
    public ControllerComponent.Factory controllerComponentFactory() {
      return new FragmentInjectorBuilder(appComponentImpl, activityInjectorImpl);
    }
  }

  /**
   * One component per Controller passed to FragmentInjectorBuilder.create(). Four presenters are
   * cached here and shared by injections through the same component. Every other presenter is new
   * per injection.
   */
  private static final class FragmentCImpl implements ControllerComponent {

    /**
     * The fields map to ids as follows: locationSelectingListenerProvider 1
     * (CharacteristicPresenter), panelCharacteristicsFormListenerProvider 2
     * (AndroidSettingsUseCase), overlayBackgroundFragmentPresenterProvider 4
     * (DeleteAccountViewModel) and analyticsHelperProvider 3 (DemographicsPresenter).
     */
    private Provider locationSelectingListenerProvider;

    private Provider panelCharacteristicsFormListenerProvider;

    private Provider overlayBackgroundFragmentPresenterProvider;

    private Provider analyticsHelperProvider;

    private final FragmentCImpl fragmentCImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final ActivityInjectorImpl activityInjectorImpl;

    private FragmentCImpl(AppComponentImpl appComponentImpl, ActivityInjectorImpl activityInjectorImpl,
                          Controller fragment) {
      this.appComponentImpl = appComponentImpl;

      this.activityInjectorImpl = activityInjectorImpl;

      initialize(fragment);
    }

    /**
     * Same body as ViewModelCImpl.deviceSettingsUseCase(), and new per call.
     */
    private DeviceSettingsUseCase deviceSettingsUseCase() {
      return new DeviceSettingsUseCase((Context) appComponentImpl.contextProvider.get(),
              (SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get(),
              (EncryptedPreferencesWrapper) appComponentImpl.appSettingsProvider.get());
    }

    /**
     * Built per injection from a new TestSessionUseCase, ViewAnalyticsUseCase and
     * DeviceSettingsUseCase.
     */
    private OverlayPermissionPresenter overlayPermissionPresenter() {
      return new OverlayPermissionPresenter(appComponentImpl.testSessionUseCase(), analyticsEventUseCase(),
              deviceSettingsUseCase());
    }

    /**
     * The app.recorder presenter. devicePermissionPresenter() builds the app.permission one with
     * the same two inputs.
     */
    private app.recorder.PermissionPresenter permissionsPresenter() {
      return new app.recorder.PermissionPresenter(appComponentImpl.testSessionUseCase(), deviceSettingsUseCase());
    }

    /**
     * New per CameraFragment, over a new TestSessionUseCase.
     */
    private CameraPresenter cameraPresenter() {
      return new CameraPresenter(appComponentImpl.testSessionUseCase());
    }

    /**
     * The ids 1 to 4 must equal the cases in this component's ProviderSwitch.
     */
    private void initialize(Controller fragment) {

      // The presenter from id 2 goes to both PanelCharacteristicsFragment and
      // CharacteristicsHomeFragment through this one field.
      this.locationSelectingListenerProvider = DoubleCheck.provider(
              new ProviderSwitch(appComponentImpl, activityInjectorImpl, fragmentCImpl, 1));
      this.panelCharacteristicsFormListenerProvider = DoubleCheck.provider(
              new ProviderSwitch(appComponentImpl, activityInjectorImpl, fragmentCImpl, 2));

      // Id 3 builds the DemographicsPresenter of DemographicsController.
      this.analyticsHelperProvider = DoubleCheck.provider(
              new ProviderSwitch(appComponentImpl, activityInjectorImpl, fragmentCImpl, 3));
      this.overlayBackgroundFragmentPresenterProvider = DoubleCheck.provider(
              new ProviderSwitch(appComponentImpl, activityInjectorImpl, fragmentCImpl, 4));

    }

    /**
     * A new InvitationPresenter per controller.
     */
    private InvitationController injectInvitationFragment(InvitationController instance) {
      instance.presenter = invitationPresenter();
      return instance;
    }

    private TermsAgreementFragment injectTermsFragment(TermsAgreementFragment instance) {
      instance.presenter = termsPresenter();
      return instance;
    }

    private OverlayPermissionFragment injectOverlayPermissionFragment(OverlayPermissionFragment instance) {
      instance.presenter = overlayPermissionPresenter();
      return instance;
    }

    private CameraFragment injectCameraFragment(CameraFragment instance) {
      instance.presenter = cameraPresenter();
      return instance;
    }

    /**
     * Sets two members through ComponentInjector: the presenter first, then the shared Context.
     */
    private app.recorder.PermissionFragment injectPermissionFragment(app.recorder.PermissionFragment instance) {
      ComponentInjector.setCallbacks(instance, permissionsPresenter());
      ComponentInjector.setContext(instance, (Context) appComponentImpl.contextProvider.get());
      return instance;
    }

    /**
     * The MicrophonePresenter carries its own new MicCheckRecorder.
     */
    private MicrophoneController injectMicrophoneFragment(MicrophoneController instance) {
      ActivityMembersInjector.setActivityHelper(instance, microphonePresenter());
      return instance;
    }

    private PanelCharacteristicsFragment injectPanelCharacteristicsForm(PanelCharacteristicsFragment instance) {
      instance.mPresenter = (AndroidSettingsUseCase) panelCharacteristicsFormListenerProvider.get();
      return instance;
    }

    /**
     * The recorder.session.ui.SessionController injector runs first and the PX one after, so the fragment gets
     * both presenters. Each presenter is new per injection.
     */
    private injection.PxController injectPxRecordingSetupFragment(injection.PxController instance) {
      instance.presenter = recordingSetupPresenter();
      instance.pxPresenter = pxRecordingSetupPresenter();
      return instance;
    }

    /**
     * The StartupController injector runs first and the PX one after, so the fragment holds both a
     * StartupPresenter and a PxViewPresenter.
     */
    private PxBasePresenter injectPxStartupFragment(PxBasePresenter instance) {
      instance.presenter = startupPresenter();
      ActionBinder.setFirstField(instance, pxStartupPresenter());
      return instance;
    }

    /**
     * Gets the cached CharacteristicPresenter (id 1).
     */
    private CharacteristicFormFragment injectSelectLocationForm(CharacteristicFormFragment instance) {
      ContentViewInjector.setHandler(instance, (CharacteristicPresenter) locationSelectingListenerProvider.get());
      return instance;
    }

    /**
     * Gets the cached DeleteAccountViewModel (id 4), which wraps a TesterSessionUseCase built once
     * for this component.
     */
    private DeleteAccountController injectOverlayBackgroundFragment(DeleteAccountController instance) {
      instance.presenter = (DeleteAccountViewModel) overlayBackgroundFragmentPresenterProvider.get();
      return instance;
    }

    private CharacteristicsHomeFragment injectFormHomeFragment(CharacteristicsHomeFragment instance) {
      instance.mPresenter = (AndroidSettingsUseCase) panelCharacteristicsFormListenerProvider.get();
      return instance;
    }

    /**
     * New SessionPromptPresenter per fragment.
     */
    private PromptFragment injectPreSessionPromptFragment(PromptFragment instance) {
      instance.presenter = preSessionPromptPresenter();
      return instance;
    }

    private recorder.session.ui.SessionController injectRecordingSetupFragment(recorder.session.ui.SessionController instance) {
      instance.presenter = recordingSetupPresenter();
      return instance;
    }

    /**
     * RecordingInjector sets the presenter as the callback.
     */
    private RequirementsController injectRequirements(RequirementsController instance) {
      RecordingInjector.injectCallback(instance, requirementsPresenter());
      return instance;
    }

    /**
     * Sets two members: a new FollowUpPresenter and the root's cached LogReporter (id 0).
     */
    private FollowUpController injectFollowUpFragment(FollowUpController instance) {
      instance.presenter = followUpPresenter();
      instance.logReporter = (LogReporter) appComponentImpl.analyticsTrackerProvider.get();
      return instance;
    }

    /**
     * The new ScreenerPresenter builds its own ScreenerUseCase.
     */
    private ScreenerFragment injectScreeners(ScreenerFragment instance) {
      instance.presenter = screenerPresenter();
      return instance;
    }

    private recorder.session.ui2.SessionController injectSessionFragment(recorder.session.ui2.SessionController instance) {
      instance.presenter = sessionControllerPresenter();
      return instance;
    }

    private StartupController injectStartupFragment(StartupController instance) {
      instance.presenter = startupPresenter();
      return instance;
    }

    /**
     * The app.permission variant. FieldInjector sets its presenter.
     */
    private app.permission.PermissionFragment injectDevicePermissionFragment(app.permission.PermissionFragment instance) {
      FieldInjector.injectField(instance, devicePermissionPresenter());
      return instance;
    }

    /**
     * Two repositories per call: a SessionRepository from apiRepository() and a DataService, which
     * holds its own SessionRepository inside.
     */
    private ScreenerUseCase screenerUseCase() {
      return new ScreenerUseCase(appComponentImpl.apiRepository(),
              (SessionState) appComponentImpl.loginStateProvider.get(),
              (TestSession) appComponentImpl.sessionStateProvider.get(),
              (SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get(), appComponentImpl.dataRepository());
    }

    private MicrophonePresenter microphonePresenter() {
      return new MicrophonePresenter(appComponentImpl.testSessionUseCase(), microphoneUseCase(),
              analyticsEventUseCase());
    }

    /**
     * Same arguments as the root's microphoneUseCase().
     */
    private MicCheckRecorder microphoneUseCase() {
      return new MicCheckRecorder((Context) appComponentImpl.contextProvider.get(),
              (SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get(),
              (ScreenRecorderUseCase) appComponentImpl.screenRecorderUseCaseProvider.get(),
              (TestSession) appComponentImpl.sessionStateProvider.get());
    }

    private DemographicsUseCase demographics() {
      return new DemographicsUseCase(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule),
              appComponentImpl.dataRepository(), demographicUseCase(),
              (ApolloRepository) appComponentImpl.graphQLClientProvider.get());
    }

    /**
     * The injection.SessionPresenter for the PX setup fragment. It takes the same three inputs as
     * recordingSetupPresenter().
     */
    private injection.SessionPresenter pxRecordingSetupPresenter() {
      return new injection.SessionPresenter(appComponentImpl.testSessionUseCase(), analyticsEventUseCase(),
              deviceSettingsUseCase());
    }

    private PxViewPresenter pxStartupPresenter() {
      return new PxViewPresenter(appComponentImpl.testSessionUseCase());
    }

    private SessionPromptPresenter preSessionPromptPresenter() {
      return new SessionPromptPresenter(appComponentImpl.testSessionUseCase(), analyticsEventUseCase());
    }

    /**
     * Same body as the root's demographicUseCase(). Id 3 calls it.
     */
    private DemographicUseCase demographicUseCase() {
      return new DemographicUseCase((TesterProfile) appComponentImpl.profileCacheProvider.get(),
              (ApolloRepository) appComponentImpl.graphQLClientProvider.get());
    }

    /**
     * New on each call, so the PX and non-PX setup fragments never share this presenter.
     */
    private recorder.session.ui.SessionPresenter recordingSetupPresenter() {
      return new recorder.session.ui.SessionPresenter(appComponentImpl.testSessionUseCase(), analyticsEventUseCase(),
              deviceSettingsUseCase());
    }

    private FollowUpPresenter followUpPresenter() {
      return new FollowUpPresenter(appComponentImpl.testSessionUseCase());
    }

    private RequirementsPresenter requirementsPresenter() {
      return new RequirementsPresenter(appComponentImpl.testSessionUseCase(), analyticsEventUseCase());
    }

    private ScreenerPresenter screenerPresenter() {
      return new ScreenerPresenter(screenerUseCase(), appComponentImpl.testSessionUseCase());
    }

    private recorder.session.ui2.SessionPresenter sessionControllerPresenter() {
      return new recorder.session.ui2.SessionPresenter(appComponentImpl.testSessionUseCase(), analyticsEventUseCase());
    }

    private StartupPresenter startupPresenter() {
      return new StartupPresenter(appComponentImpl.testSessionUseCase());
    }

    private app.permission.PermissionPresenter devicePermissionPresenter() {
      return new app.permission.PermissionPresenter(appComponentImpl.testSessionUseCase(), deviceSettingsUseCase());
    }

    /**
     * InvitationPresenter and ScreenerPresenter take the same two arguments in the same order.
     */
    private InvitationPresenter invitationPresenter() {
      return new InvitationPresenter(screenerUseCase(), appComponentImpl.testSessionUseCase());
    }

    private TermsAgreementPresenter termsPresenter() {
      return new TermsAgreementPresenter(appComponentImpl.testSessionUseCase());
    }

    /**
     * New on each call over the shared logger.
     */
    private ViewAnalyticsUseCase analyticsEventUseCase() {
      return new ViewAnalyticsUseCase((SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get());
    }

    /**
     * Each public inject forwards to its private injector, except DemographicsController below,
     * which sets its presenter inline.
     */
    @Override
    public void inject(PxBasePresenter pxStartupFragment) {
      injectPxStartupFragment(pxStartupFragment);
    }

    @Override
    public void inject(CharacteristicsHomeFragment formHomeFragment) {
      injectFormHomeFragment(formHomeFragment);
    }

    @Override
    public void inject(PromptFragment preSessionPromptFragment) {
      injectPreSessionPromptFragment(preSessionPromptFragment);
    }

    @Override
    public void inject(recorder.session.ui2.SessionController sessionFragment) {
      injectSessionFragment(sessionFragment);
    }

    @Override
    public void inject(ScreenerFragment screeners) {
      injectScreeners(screeners);
    }

    @Override
    public void inject(app.recorder.PermissionFragment permissionFragment) {
      injectPermissionFragment(permissionFragment);
    }

    @Override
    public void inject(PanelCharacteristicsFragment panelCharacteristicsForm) {
      injectPanelCharacteristicsForm(panelCharacteristicsForm);
    }

    @Override
    public void inject(injection.PxController pxRecordingSetupFragment) {
      injectPxRecordingSetupFragment(pxRecordingSetupFragment);
    }

    @Override
    public void inject(MicrophoneController microphoneFragment) {
      injectMicrophoneFragment(microphoneFragment);
    }

    @Override
    public void inject(InvitationController invitationFragment) {
      injectInvitationFragment(invitationFragment);
    }

    @Override
    public void inject(recorder.session.ui.SessionController recordingSetupFragment) {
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
    public void inject(app.permission.PermissionFragment devicePermissionFragment) {
      injectDevicePermissionFragment(devicePermissionFragment);
    }

    @Override
    public void inject(StartupController startupFragment) {
      injectStartupFragment(startupFragment);
    }

    @Override
    public void inject(TermsAgreementFragment termsFragment) {
      injectTermsFragment(termsFragment);
    }

    @Override
    public void inject(RequirementsController requirements) {
      injectRequirements(requirements);
    }

    @Override
    public void inject(FollowUpController followUpFragment) {
      injectFollowUpFragment(followUpFragment);
    }

    @Override
    public void inject(CharacteristicFormFragment selectLocationForm) {
      injectSelectLocationForm(selectLocationForm);
    }

    @Override
    public void inject(DeleteAccountController overlayBackgroundFragment) {
      injectOverlayBackgroundFragment(overlayBackgroundFragment);
    }

    @Override
    public void inject(DemographicsController demographicsController) {
      // The DemographicsPresenter is cached (id 3), so later controllers injected through this
      // component receive the same presenter.
      demographicsController.presenter = (DemographicsPresenter) analyticsHelperProvider.get();
    }

    /**
     * There is no case 0. Valid ids are 1 to 4, and anything else throws AssertionError.
     */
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
          case 1:
            return new CharacteristicPresenter((PostCharacteristicsUseCase) appComponentImpl.locationUseCaseProvider.get(),
                    (SumoLogicEventLogger) appComponentImpl.analyticsManagerProvider.get());

          case 2:
            return new AndroidSettingsUseCase(
                    (CharacteristicsUseCase) appComponentImpl.characteristicsUseCaseProvider.get());

          case 3:
            // Takes demographicUseCase() from this component and a new TesterSessionUseCase from
            // the root.
            return new DemographicsPresenter(appComponentImpl.testerSessionUseCase(), fragmentCImpl.demographicUseCase());

          case 4:
            // Built once per component because the field wraps it in DoubleCheck.
            return new DeleteAccountViewModel(appComponentImpl.testerSessionUseCase());

          default:
            throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Returned fresh by serviceComponentBuilder(), so there is one builder per service.
   */
  private static final class ServiceComponentBuilderImpl implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    private Service service;

    private final AppComponentImpl appComponentImpl;

    private ServiceComponentBuilderImpl(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public BaseHostComponent build() {
      // service(service) must be called before build(); the service is passed to Preconditions.checkBuilderRequirement with its class
      // first.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new HiltServiceCImpl(appComponentImpl, service);
    }

    /**
     * Rejects null here with NullPointerException, so a forgotten call and a null argument fail in
     * different places.
     */
    @Override
    public ServiceComponentBuilderImpl service(Service service) {
      this.service = (Service) Preconditions.checkNotNull(service);
      return this;
    }
  }

  /**
   * Returned inside the view model factory from getHiltInternalFactoryFactory(). Each build()
   * makes a new ViewModelCImpl.
   */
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
     * Both savedStateHandle(handle) and viewModelLifecycle(lifecycle) must be called first. build() passes each value to Preconditions.checkBuilderRequirement
     * with its class before constructing.
     */
    @Override
    public BaseProvidersComponent build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(appComponentImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }

    /**
     * Rejects null at the setter, while a setter that was never called fails later in build().
     */
    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = (SavedStateHandle) Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
      this.viewModelLifecycle = (ViewModelLifecycle) Preconditions.checkNotNull(lifecycle);
      return this;
    }
  }

  /**
   * Returned by ActivityRetainedCImpl.activityComponentBuilder(). Each build() gives a new
   * ActivityCImpl that shares the retained component.
   */
  private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    private Activity activity;

    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private ActivityComponentBuilder(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      this.activity = (Activity) Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public RecorderComponentBase build() {
      // activity(activity) must be called before build(); the activity is passed to Preconditions.checkBuilderRequirement with its
      // class first.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(appComponentImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Each build() makes a new ActivityRetainedCImpl with its own cached lifecycle.
   */
  private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    private SavedStateHandleHolder savedStateHandleHolder;

    private final AppComponentImpl appComponentImpl;

    private ActivityRetainedComponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public BaseSessionComponent build() {
      // savedStateHandleHolder(holder) must be called before build(); the holder is passed to Preconditions.checkBuilderRequirement with its class
      // first.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(appComponentImpl, savedStateHandleHolder);
    }

    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
      this.savedStateHandleHolder = (SavedStateHandleHolder) Preconditions.checkNotNull(holder);
      return this;
    }
  }

  /**
   * Both methods only check their argument and build a new component.
   */
  private static final class ServiceInjectorBuilder implements AppComponent.AppComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private ServiceInjectorBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    /**
     * Each SessionExecutionService gets its own ServiceCImpl and provider fields. RecorderPresenter,
     * RxTimer and FloatingViewController are therefore never shared between services through this
     * component.
     */
    @Override
    public AppComponent service(Service service) {
      Preconditions.checkNotNull(service);
      return new ServiceCImpl(appComponentImpl, new ServiceComponent(), service);
    }

    /**
     * Delegates to a new ActivityInjectorBuilder, which does the null check.
     */
    @Override
    public ActivityComponent activity(Activity activity) {
      return new ActivityInjectorBuilder(appComponentImpl).activity(activity);
    }
  }

  /**
   * create() rejects a null controller and then makes a new FragmentCImpl, so cached presenters
   * belong to one controller.
   */
  private static final class FragmentInjectorBuilder implements ControllerComponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final ActivityInjectorImpl activityInjectorImpl;

    private FragmentInjectorBuilder(AppComponentImpl appComponentImpl, ActivityInjectorImpl activityInjectorImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityInjectorImpl = activityInjectorImpl;
    }

    @Override
    public ControllerComponent create(Controller fragment) {
      Preconditions.checkNotNull(fragment);
      return new FragmentCImpl(appComponentImpl, activityInjectorImpl, fragment);
    }
  }

  /**
   * Each activity(...) call returns a new ActivityInjectorImpl.
   */
  private static final class ActivityInjectorBuilder implements ActivityComponent.Builder {
    private final AppComponentImpl appComponentImpl;

    private ActivityInjectorBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityComponent activity(Activity activity) {
      Preconditions.checkNotNull(activity);
      return new ActivityInjectorImpl(appComponentImpl, activity);
    }
  }
}

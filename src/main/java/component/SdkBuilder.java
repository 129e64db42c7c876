package component;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.appstart.UTPreferences;
import app.filters.CookieFilter;
import app.filters.CookieFilterFilter;
import app.filters.DeviceAndOsFilter;
import app.filters.DeviceAndOsFilterMembersInjector;
import app.filters.EnableFilter;
import app.filters.EnableFilterMembersInjector;
import app.filters.IpFilter;
import app.filters.IpFilterMembersInjector;
import app.filters.RandomFilter;
import app.filters.RandomFilterMembersInjector;
import app.filters.ScreenFilter;
import app.filters.ScreenFilterMembersInjector;
import app.filters.CookieFilterMembersInjector;
import app.support.Clock;
import app.support.ExpiringCache;
import com.drarano.recorder.data.UrlConfig;
import intercept.StudyModel;
import intercept.ValidManagerInjector;
import zalviria.UrlBuilderInjector;
import zalviria.ZalviRiaConfig;
import zalviria.ZalviRiaConfigInjector;

import app.injection5.ChatHeadsStudyHost;
import app.injection5.StudyHost;
import app.evvotor.EvvoTorJsonMapper;
import app.evvotor.EvvoTorManager;
import app.queue.OperationQueueManagerMembersInjector;
import app.seldanex.AppSeldaNexMembersInjector;
import app.support.ConnectivityUtils;
import app.support.ContextComponentMembersInjector;
import app.support.StudyUtils;
import app.support.StudyUtilsMembersInjector;
import app.task.ConfigStore;
import app.time.DurationConverter;
import app.tooltip.TaskHandler;
import app.injection8.ComponentInjector;
import app.injection8.FloatingBarController;
import app.injection8.FloatingBarModelMapper;
import app.injection8.ServiceInjector;
import app.touch.AutomaticTouchInterceptManager;
import app.touch.TouchInterceptManagerInjector;
import app.tracking.AuthTokens;
import app.tracking.ClickStreamEventManager;
import app.ui.UiTaskController;
import app.uploadbar.UploadBarModelBuilder;
import app.uploadbar.UploadBarPresenter;
import timeline.TimelineLogger;
import tracking.Database;
import virtualdisplay.VirtualDisplayHandler;
import app.camera2.CameraRecorder;
import app.camera2.CameraRecorderInjector;
import app.recording.VideoRecorder;
import app.recording.VideoRecorderInjector;
import app.zalviria.RecordManagerInjector;
import session.replay.SessionReplayCapture;
import session.replay.SessionReplayCaptureInjector;
import session.replay.SessionType;

import action.ActionFactory;
import app.chathead.ChatHeadPositioner;
import app.chathead.ChatHeadsManager;
import app.checklist.ChecklistManager;
import app.checklist.OnboardingComponent;
import app.feedback.TutorialStepInjector;
import app.injection4.ComponentFactory;
import app.mediacheck.MediaCheck;
import app.onboarding.CheckOkStep;
import app.screenshare.ScreenShareCheckInjector;
import app.support.StorageHelper;
import checklist.storage.StorageCheckMembersInjector;
import permissions.check.CheckPermissionsPresenter_MembersInjector;
import app.injection3.BrowserWebClient;
import app.injection3.InnerBrowserChromeClient;
import app.injection3.InnerBrowserManager;
import app.injection3.InnerBrowserMapper;
import app.injection7.SurveyScreen;
import app.injection7.TaskWebFragment;
import app.injection7.ZalviriaScreen;
import app.intercept.UrlInterceptManager;
import app.queue.OperationQueueManager;
import app.resources.PacketRatio;
import app.resources.PacketRatioInjector;
import app.resources.RatioModel;
import app.resources.ResourceManager;
import app.seldanex.AppComponentInjector;
import app.seldanex.CoordinatorFactory;
import app.seldanex.StudyCoordinator;
import app.statemachine.StateMachine;
import app.statemachine.ViewModelInjector;
import app.statemachine.core.BaseTaskState;
import app.statemachine.core.TaskRunningState;
import app.zalviria.BlockUrlCheckManager;
import app.zalviria.BlockUrlCheckManagerFactory;
import app.statemachine.providers.ProviderRegistry;
import app.statemachine.states.*;
import com.zalviria.sdk.statemachine.states.TaskAlbeNiaState;
import app.seldanex.AppSeldaNex;
import app.study2.ParticipantActionRequest;
import com.zalviria.sdk.albenia.AlbeNiaPresentationManager;
import dagger.MembersInjector;
import statemachine.StateInjector;
import app.study2.OperationQueue;
import app.support.AppInfo;
import app.support.DialogHelper;
import app.support.MediaPermissions;
import app.support.MediaPermissionsMembersInjector;
import app.support.ScreenHelper;
import app.survey2.SurveySessionManager;
import app.task.TaskSession;
import app.tracking.EventBuilder;
import app.ui.intercept.InterceptWebViewClient;
import app.ui.intercept.WelcomeInterceptManager;
import app.zalviria.RecordManager;
import com.zalviria.sdk.browser.InnerBrowserView;
import com.zalviria.sdk.customviews.BubbleLinearLayout;
import com.zalviria.sdk.facetime.FaceTimeManager;
import com.zalviria.sdk.facetime.FaceTimeManagerInjector;
import com.zalviria.sdk.facetime.FaceTimeUploadTask;
import com.zalviria.sdk.facetime.FaceTimeUploadTaskInjector;
import com.zalviria.sdk.intercept.InterceptView;
import com.zalviria.sdk.presentation.ZalviriaActivity;
import context.ContextHolder;
import dagger.internal.DoubleCheck;
import http.HttpClient;
import injection2.BoundsChangeTransition;
import injection2.ChatHeadsDismissTransition;
import injection2.PresentTransition;
import injection2.PresentationTransition;
import injection2.PresentationTransitionSelector;
import injection2.RemoveContentTransition;
import injection2.ShowContentTransition;
import intercept.ValidManager;
import javax.inject.Provider;
import logging.LogListener;
import logging.LogEntry;
import logging.LogEntryInjector;
import logging.LogRequest;
import logging.LogRequestInjector;
import logging.Logger;
import logging.LoggerInjector;
import app.queue.BufferedQueue;
import notification.NotificationHelper;
import parser.InterceptQuestionnaireJsonParser;
import parser.QuestionnaireUrlConditionsJsonParser;
import parser.ValidationJsonParser;
import presentation.BoundsLayoutMapper;
import presentation.PresentationManager;
import presentation.PresentationModelMapper;
import providers.ProvideQuestionnaireInterceptorFactory;
import providers.ProvideQuestionnaireUrlInterceptorFactory;
import providers.ProvideValidationInterceptorFactory;
import providers.ProvidersModule;
import di.injection.InjectionModule;
import injection3.MemberInjectorFactory;
import injection4.InjectedObjectCreator;
import app.injection6.TaskComponentFactory;
import app.injection5.ActivityMembersInjector;
import routing.PageRouter;
import url.intercept.QuestionnaireInterceptor;
import url.intercept.QuestionnaireUrlInterceptor;
import url.intercept.UrlInterceptorBase;
import url.intercept.ValidationInterceptor;
import zalviria.ZalviRiaUrls;

/**
 * Builds the study SDK's graph: SdkBuilder.builder().context(...).logListener(...).build().
 * Every object is created once, on first use.
 */
public final class SdkBuilder {

    private Context context;
    private LogListener logListener;

    private SdkBuilder() {
    }

    public static SdkBuilder builder() {
        return new SdkBuilder();
    }

    public SdkBuilder context(ContextHolder holder) {
        this.context = holder.getContext();
        return this;
    }

    /** The listener receives every log line; null for none. */
    public SdkBuilder logListener(LogListener listener) {
        this.logListener = listener;
        return this;
    }

    public SdkLessSession build() {
        return new Graph(context, logListener);
    }

    /**
     * The app's server setting when it names a host of its own (not one of the app's environments):
     * the study servers are then on that host too. Null keeps the study's own servers.
     */
    private static String customHost(Context context) {
        String host = new UTPreferences(context).getLastHostUsed();
        if (host == null || host.isEmpty()
                || Arrays.asList(UrlConfig.prodUrl, UrlConfig.stagingUrl, UrlConfig.devUrl).contains(host)) {
            return null;
        }
        Uri uri = Uri.parse(host);
        return uri.getScheme() + "://" + uri.getAuthority();
    }

    private static <T> Provider<T> single(Provider<T> factory) {
        return DoubleCheck.provider(factory);
    }

    private static final class Graph implements SdkLessSession {
        private Provider<Context> context;
        private Provider<Logger> logger;
        private final Provider<ResourceManager> resourceManager = single(ResourceManager::new);
        private final Provider<DialogHelper> dialogHelper = single(DialogHelper::new);
        private Provider<AppInfo> appInfo;
        private final Provider<HttpClient> httpClient = single(HttpClient::new);
        private Provider<ScreenHelper> screenHelper;
        private Provider<MediaPermissions> mediaPermissions;
        private final Provider<ActionFactory> actionFactory = single(ActionFactory::new);
        private Provider<OperationQueueManager> queueManager;
        private Provider<NotificationHelper> notificationHelper;
        private Provider<ZalviRiaUrls> urls;
        private final InjectionModule injectionModule = new InjectionModule();
        private final Provider<StudyModel> studyModel = single(injectionModule::provideStudyModel);
        private Provider<TaskSession> taskSession;
        private final Provider<OperationQueue> operationQueue = single(OperationQueue::new);
        private Provider<SurveySessionManager> surveySessionManager;
        private Provider<EventBuilder> eventBuilder;
        private Provider<RecordManager> recordManager;
        private final Provider<FaceTimeManager> faceTimeManager = single(() -> faceTime(new FaceTimeManager()));
        private Provider<VideoRecorder> videoRecorder;
        private Provider<ChecklistManager> checklistManager;
        private Provider<ChatHeadsManager> chatHeadsManager;
        private Provider<InnerBrowserManager> innerBrowserManager;
        private Provider<ValidManager> validManager;
        private Provider<WelcomeInterceptManager> welcomeInterceptManager;
        private final TaskComponentFactory taskComponents = new TaskComponentFactory();
        private final Provider<TaskWebFragment> taskWebFragment = single(() -> taskComponents.createBannerPresenter(
                fragment -> taskWeb(chatHeads(host((TaskWebFragment) fragment)))));
        private final Provider<SurveyScreen> surveyScreen = single(() -> taskComponents.createOverlayPresenter(
                screen -> host((SurveyScreen) screen)));
        private final Provider<ZalviriaScreen> zalviriaScreen = single(() -> taskComponents.createTaskPresenter(
                screen -> chatHeads(host((ZalviriaScreen) screen))));
        private Provider<CoordinatorFactory> coordinatorFactory;
        private Provider<ProviderRegistry> registry;
        private final Provider<AlbeNiaPresentationManager> albeNiaPresentationManager = single(AlbeNiaPresentationManager::new);
        private Provider<AppSeldaNex> appSeldaNex;
        private Provider<StudyUtils> studyUtils;
        private Provider<VirtualDisplayHandler> virtualDisplayHandler;
        private Provider<CookieFilter> cookieFilter;
        private Provider<Database> database;
        private final Provider<UiTaskController> uiTaskController = single(() -> taskComponents.createUiTaskController(
                chronometer -> ((UiTaskController) chronometer).stateMachine = this.stateMachine.get()));
        private final Provider<DurationConverter> durationConverter = single(() -> taskComponents.createNotificationController(none -> { }));
        private Provider<ClickStreamEventManager> clickStreamEventManager;
        private Provider<UploadBarPresenter> uploadBarPresenter;
        private Provider<EvvoTorManager> evvoTorManager;
        private Provider<TaskHandler> taskHandler;
        private Provider<FloatingBarController> floatingBarController;
        private Provider<TimelineLogger> timelineLogger;
        private Provider<AutomaticTouchInterceptManager> touchInterceptManager;
        private Provider<ParticipantActionRequest> participantActionRequest;
        private Provider<PresentationManager> presentationManager;
        private Provider<BoundsLayoutMapper> boundsLayoutMapper;
        private Provider<StateMachine> stateMachine;
        private Provider<UrlInterceptManager> urlInterceptManager;
        private final Provider<PageRouter> pageRouter = single(PageRouter::new);

        Graph(Context appContext, LogListener logListener) {
            context = () -> appContext;
            logger = single(() -> {
                Logger log = new Logger(logListener);
                LoggerInjector.setSink(log, new BufferedQueue());
                LoggerInjector.setQueue(log, queueManager.get());
                LoggerInjector.setEntryProvider(log, (Provider<LogEntry>) () -> {
                    ConnectivityUtils connectivity = new ConnectivityUtils();
                    ContextComponentMembersInjector.setContext(connectivity, appContext);
                    LogEntry entry = new LogEntry();
                    LogEntryInjector.setAppInfo(entry, appInfo.get());
                    LogEntryInjector.setConnectivityUtils(entry, connectivity);
                    LogEntryInjector.setStudyModel(entry, studyModel.get());
                    LogEntryInjector.setSurveySessionManager(entry, surveySessionManager.get());
                    LogEntryInjector.setStudyUtils(entry, studyUtils.get());
                    LogEntryInjector.setTaskSession(entry, taskSession.get());
                    LogEntryInjector.setEvvoTorManager(entry, evvoTorManager.get());
                    return entry;
                });
                LoggerInjector.setPayloadProvider(log, (Provider<LogRequest>) () -> {
                    LogRequest request = new LogRequest();
                    LogRequestInjector.setLogger(request, logger.get());
                    LogRequestInjector.setHttpClient(request, httpClient.get());
                    LogRequestInjector.setQueue(request, queueManager.get());
                    LogRequestInjector.setUrlGeneratorProvider(request, DoubleCheck.lazy(urls));
                    return request;
                });
                log.register();
                return log;
            });
            appInfo = single(() -> new AppInfo(appContext));
            screenHelper = single(() -> new ScreenHelper(appContext));
            mediaPermissions = single(() -> {
                MediaPermissions permissions = new MediaPermissions(appContext);
                MediaPermissionsMembersInjector.create(appInfo, context, logger).injectMembers(permissions);
                return permissions;
            });
            notificationHelper = single(() -> new NotificationHelper(appContext));
            urls = single(() -> {
                ZalviRiaConfig config = new ZalviRiaConfig();
                ZalviRiaConfigInjector.injectLogger(config, DoubleCheck.lazy(logger));
                ZalviRiaConfigInjector.injectStudyModel(config, studyModel.get());
                config.setHost(customHost(appContext));
                ZalviRiaUrls studyUrls = new ZalviRiaUrls();
                UrlBuilderInjector.injectConfig(studyUrls, config);
                UrlBuilderInjector.injectScreenHelper(studyUrls, screenHelper.get());
                return studyUrls;
            });
            validManager = single(() -> injectionModule.provideValidManager(instance -> {
                ValidManager manager = (ValidManager) instance;
                ValidManagerInjector.setUrlGenerator(manager, urls.get());
                ValidManagerInjector.setStudyModel(manager, studyModel.get());
                ValidManagerInjector.setSessionHelper(manager, surveySessionManager.get());
                ValidManagerInjector.setScreenHelper(manager, screenHelper.get());
                ValidManagerInjector.setValidators(manager, validators());
                ValidManagerInjector.setCookieFilter(manager, cookieFilter.get());
                ValidManagerInjector.setLogger(manager, logger.get());
                ValidManagerInjector.setDownloader(manager, httpClient.get());
                ValidManagerInjector.setResponseCache(manager, new ExpiringCache());
            }));
            coordinatorFactory = single(() -> taskComponents.createSessionTracker(instance -> {
                CoordinatorFactory factory = (CoordinatorFactory) instance;
                factory.coordinatorTI = DoubleCheck.lazy(surveyScreen);
                factory.coordinatorTB = DoubleCheck.lazy(zalviriaScreen);
                factory.coordinatorTBM = DoubleCheck.lazy(taskWebFragment);
                factory.studyManager = DoubleCheck.lazy(surveySessionManager);
            }));
            checklistManager = single(() -> {
                ChecklistManager manager = new ChecklistManager();
                ComponentFactory steps = new ComponentFactory();
                MembersInjector<Object> none = step -> { };
                OnboardingComponent.create(studyUtils,
                        () -> steps.provideCheckOkStep(step -> ((CheckOkStep) step).resourceManager = resourceManager.get()),
                        () -> steps.provideCheckPermissionsPresenter(CheckPermissionsPresenter_MembersInjector.create(mediaPermissions,
                                resourceManager, screenHelper, logger)),
                        () -> steps.provideScreenShareCheck(ScreenShareCheckInjector.create(resourceManager, screenHelper, logger,
                                virtualDisplayHandler)),
                        () -> steps.provideTutorialCheckStep(TutorialStepInjector.create(logger, resourceManager)),
                        () -> steps.provideMediaCheck(step -> {
                            MediaCheck media = (MediaCheck) step;
                            media.resourceManager = resourceManager.get();
                            media.screenHelper = screenHelper.get();
                            media.permissions = mediaPermissions.get();
                        }),
                        () -> steps.provideStorageCheck((MembersInjector) StorageCheckMembersInjector.create(screenHelper,
                                () -> new StorageHelper(appContext), resourceManager, logger)),
                        () -> steps.provideOverlayPermissionPresenter(none), () -> steps.provideInstallAppStep(none), screenHelper,
                        mediaPermissions, logger, stateMachine, resourceManager, virtualDisplayHandler).injectMembers(manager);
                return manager;
            });
            boundsLayoutMapper = single(() -> {
                BoundsLayoutMapper mapper = new BoundsLayoutMapper();
                mapper.deviceUtils = screenHelper.get();
                mapper.chatHeadsLocator = chatHeadsManager.get().locator;
                return mapper;
            });
            innerBrowserManager = single(() -> {
                InnerBrowserManager manager = new InnerBrowserManager();
                InnerBrowserMapper mapper = new InnerBrowserMapper();
                mapper.resourcesManager = resourceManager.get();
                manager.log = logger.get();
                manager.alertUtils = dialogHelper.get();
                manager.applicationContext = appContext;
                manager.recordManager = recordManager.get();
                manager.mapper = mapper;
                manager.coordinatorFactory = coordinatorFactory.get();
                return manager;
            });
            welcomeInterceptManager = single(() -> {
                WelcomeInterceptManager manager = new WelcomeInterceptManager();
                manager.resourceManager = resourceManager.get();
                manager.stateMachine = stateMachine.get();
                return manager;
            });
            chatHeadsManager = single(() -> {
                MemberInjectorFactory chatHeads = new MemberInjectorFactory();
                ChatHeadPositioner positioner = chatHeads.createInjectedPrimary(instance -> {
                    ChatHeadPositioner locator = (ChatHeadPositioner) instance;
                    locator.stateMachine = stateMachine.get();
                    locator.coordinatorFactory = coordinatorFactory.get();
                    locator.deviceUtils = screenHelper.get();
                });
                return chatHeads.createInjectedSecondary(instance -> {
                    ChatHeadsManager manager = (ChatHeadsManager) instance;
                    manager.log = logger.get();
                    manager.appContext = appContext;
                    manager.resourceManager = resourceManager.get();
                    manager.coordinatorFactory = coordinatorFactory.get();
                    manager.deviceUtils = screenHelper.get();
                    manager.appInfo = appInfo.get();
                    manager.recordManager = DoubleCheck.lazy(recordManager);
                    manager.locator = positioner;
                    manager.stateMachine = stateMachine.get();
                });
            });
            presentationManager = single(() -> {
                PresentationManager manager = new PresentationManager();
                PresentationModelMapper mapper = new PresentationModelMapper();
                mapper.resourceManager = resourceManager.get();
                mapper.deviceUtils = screenHelper.get();
                manager.presentationMapper = mapper;
                manager.appContext = appContext;
                manager.stateMachine = DoubleCheck.lazy(stateMachine);
                PresentationTransitionSelector selector = new PresentationTransitionSelector();
                selector.transitionPresent = () -> {
                    PresentTransition transition = attach(new PresentTransition());
                    transition.chatHeadsManager = chatHeadsManager.get();
                    return transition;
                };
                selector.transitionRemoveContent = () -> attach(new RemoveContentTransition());
                selector.transitionShowContent = () -> attach(new ShowContentTransition());
                selector.transitionResize = () -> attach(new BoundsChangeTransition());
                selector.transitionDismiss = () -> {
                    ChatHeadsDismissTransition transition = attach(new ChatHeadsDismissTransition());
                    transition.chatHeadsManager = chatHeadsManager.get();
                    return transition;
                };
                selector.presentationManager = DoubleCheck.lazy(presentationManager);
                manager.transitionFactory = selector;
                manager.recordManager = recordManager.get();
                return manager;
            });
            participantActionRequest = () -> {
                ParticipantActionRequest request = new ParticipantActionRequest();
                request.urlGenerator = urls.get();
                request.studyManager = surveySessionManager.get();
                request.logger = logger.get();
                request.networking = httpClient.get();
                return request;
            };
            registry = single(() -> {
                ProviderRegistry states = new ProviderRegistry();
                states.providerGDPR = () -> injected(new CheckListState(), FactoryEight.create(stateMachine, actionFactory,
                        presentationManager, albeNiaPresentationManager, logger, innerBrowserManager, checklistManager));
                states.providerFinalPage = () -> injected(new BrowserState(), FactoryFive.create(stateMachine, actionFactory,
                        presentationManager, albeNiaPresentationManager, logger, innerBrowserManager, surveySessionManager));
                states.providerFinalPageExternal = () -> injected(new LaunchState(), FactoryFour.create(stateMachine, actionFactory,
                        presentationManager, albeNiaPresentationManager, logger, appInfo, appSeldaNex));
                states.providerInitialQuestionnaire = () -> injected(new InitialQuestionnaireState(), FactoryNine.create(stateMachine,
                        actionFactory, presentationManager, albeNiaPresentationManager, logger, innerBrowserManager,
                        participantActionRequest, operationQueue, surveySessionManager));
                states.providerBackgroundChecklist = () -> injected(new ChecklistIntroState(), FactoryOne.create(stateMachine,
                        actionFactory, presentationManager, albeNiaPresentationManager, logger, operationQueue, participantActionRequest));
                states.providerFinalQuestionnaire = () -> injected(new FinalQuestionnaireState(), FactorySix.create(stateMachine,
                        actionFactory, presentationManager, albeNiaPresentationManager, logger, innerBrowserManager,
                        participantActionRequest, operationQueue, surveySessionManager));
                states.providerQuestionnaire = () -> injected(new QuestionnaireState(), FactoryTen.create(stateMachine, actionFactory,
                        presentationManager, albeNiaPresentationManager, logger, innerBrowserManager, appInfo, operationQueue,
                        participantActionRequest, checklistManager, surveySessionManager));
                states.providerChecklist = () -> injected(new ChecklistState(), FactoryThree.create(stateMachine, actionFactory,
                        presentationManager, albeNiaPresentationManager, logger, checklistManager, operationQueue,
                        participantActionRequest, surveySessionManager));
                states.providerWelcome = () -> injected(new GdprConsentState(), FactoryTwo.create(stateMachine, actionFactory,
                        presentationManager, albeNiaPresentationManager, logger, innerBrowserManager, checklistManager,
                        surveySessionManager));
                states.providerTaskAlbeNia = () -> running(new TaskAlbeNiaState());
                states.providerUnknown = states.providerTaskAlbeNia;
                states.providerOnTaskTypeFloatingBarState = () -> {
                    ChatHeadsState state = running(new ChatHeadsState());
                    state.chatHeadsManager = chatHeadsManager.get();
                    return state;
                };
                states.providerInitial = () -> {
                    EndStudyState state = base(new EndStudyState());
                    state.innerBrowserManager = innerBrowserManager.get();
                    state.applicationUtils = appInfo.get();
                    state.syncHttpOperationQueue = operationQueue.get();
                    state.flowOperation = participantActionRequest;
                    state.checkListManager = DoubleCheck.lazy(checklistManager);
                    state.studyManager = surveySessionManager.get();
                    return state;
                };
                states.providerReadMore = () -> {
                    WebViewStudyState state = running(new WebViewStudyState());
                    state.innerBrowserManager = innerBrowserManager.get();
                    return state;
                };
                states.providerInterceptQuestionnaire = () -> {
                    SurveyState state = running(new SurveyState());
                    state.innerBrowserManager = innerBrowserManager.get();
                    return state;
                };
                states.providerUploadRequired = () -> {
                    BrowserPageState state = base(new BrowserPageState());
                    state.innerBrowserManager = innerBrowserManager.get();
                    return state;
                };
                states.providerPreviewPage = () -> {
                    WebViewState state = base(new WebViewState());
                    state.innerBrowserManager = innerBrowserManager.get();
                    return state;
                };
                states.provideFinalizeStudy = () -> base(new ClosingState());
                states.providerNavigateApp = () -> base(new NavigateAppState());
                states.providerNavigateReturnToApp = () -> {
                    NavigateReturnToAppState state = base(new NavigateReturnToAppState());
                    state.notificationHelper = notificationHelper.get();
                    state.resourceManager = resourceManager.get();
                    state.applicationUtils = appInfo.get();
                    return state;
                };
                states.providerOnTaskTypeBottomBarState = () -> running(new OnTaskTypeBottomBarState());
                states.providerTooltip = () -> {
                    TooltipState state = base(new TooltipState());
                    state.tooltipManager = taskHandler.get();
                    state.chatHeadsManager = chatHeadsManager.get();
                    state.studyManager = surveySessionManager.get();
                    state.appClosedDetector = appSeldaNex.get();
                    return state;
                };
                states.providerTaskBar = () -> {
                    FloatingBarState state = running(new FloatingBarState());
                    state.floatingBarManager = floatingBarController.get();
                    state.chatHeadsManager = chatHeadsManager.get();
                    return state;
                };
                states.providerUploadBar = () -> {
                    UploadBarState state = base(new UploadBarState());
                    state.uploadBarManager = uploadBarPresenter.get();
                    state.queueManager = queueManager.get();
                    state.appHelper = dialogHelper.get();
                    state.syncHttpOperationQueue = operationQueue.get();
                    state.flowOperation = participantActionRequest;
                    state.context = context.get();
                    state.virtualDisplayHandler = virtualDisplayHandler.get();
                    return state;
                };
                states.providerTaskDescription = () -> {
                    TaskStartState state = base(new TaskStartState());
                    state.innerBrowserManager = innerBrowserManager.get();
                    state.taskInfoManager = taskSession.get();
                    state.syncHttpOperationQueue = operationQueue.get();
                    state.flowOperation = participantActionRequest;
                    state.faceTimeManager = faceTimeManager.get();
                    state.resourceManager = resourceManager.get();
                    state.blockUrlCheckManager = blockUrlCheckManager();
                    state.studyManager = surveySessionManager.get();
                    return state;
                };
                states.providerEvvoTor = () -> {
                    EvvoTorState state = base(new EvvoTorState());
                    state.innerBrowserManager = innerBrowserManager.get();
                    state.evvoTorManager = evvoTorManager.get();
                    state.syncHttpOperationQueue = operationQueue.get();
                    state.flowOperation = participantActionRequest;
                    return state;
                };
                states.providerWelcomeIntercept = () -> {
                    WelcomeState state = base(new WelcomeState());
                    PacketRatio packet = new PacketRatio();
                    PacketRatioInjector.injectNetworking(packet, httpClient.get());
                    PacketRatioInjector.injectQueueManager(packet, queueManager.get());
                    state.applicationUtils = appInfo.get();
                    state.innerBrowserManager = innerBrowserManager.get();
                    state.checkListManager = checklistManager.get();
                    state.resourceManager = resourceManager.get();
                    state.interceptManager = welcomeInterceptManager.get();
                    state.queueManager = queueManager.get();
                    state.studyManager = surveySessionManager.get();
                    state.validModel = studyModel.get();
                    state.ratioModel = new RatioModel();
                    state.eventManager = eventBuilder.get();
                    state.packetRatio = packet;
                    return state;
                };
                return states;
            });
            queueManager = single(() -> {
                OperationQueueManager manager = new OperationQueueManager();
                OperationQueueManagerMembersInjector.setLogger(manager, DoubleCheck.lazy(logger));
                OperationQueueManagerMembersInjector.setConfig(manager, resourceManager.get());
                return manager;
            });
            virtualDisplayHandler = single(() -> new VirtualDisplayHandler(appContext));
            videoRecorder = single(() -> {
                VideoRecorder recorder = new VideoRecorder();
                VideoRecorderInjector.setSettings(recorder, coordinatorFactory.get());
                VideoRecorderInjector.setLoggerProvider(recorder, DoubleCheck.lazy(logger));
                SessionReplayCapture capture = new SessionReplayCapture();
                SessionReplayCaptureInjector.injectVideoRecorderProvider(capture, DoubleCheck.lazy(videoRecorder));
                SessionReplayCaptureInjector.injectLogger(capture, logger.get());
                VideoRecorderInjector.setUploader(recorder, capture);
                VideoRecorderInjector.setSampler(recorder, new SessionType());
                VideoRecorderInjector.setSettingsProvider(recorder, surveySessionManager.get());
                return recorder;
            });
            recordManager = single(() -> {
                RecordManager manager = new RecordManager();
                RecordManagerInjector.setContext(manager, appContext);
                RecordManagerInjector.setCoordinatorFactory(manager, coordinatorFactory.get());
                RecordManagerInjector.setScreenHelper(manager, screenHelper.get());
                RecordManagerInjector.setLogger(manager, logger.get());
                RecordManagerInjector.setRecorder(manager, videoRecorder.get());
                RecordManagerInjector.setSettings(manager, urls.get());
                return manager;
            });
            surveySessionManager = single(() -> {
                ConnectivityUtils connectivity = new ConnectivityUtils();
                ContextComponentMembersInjector.setContext(connectivity, appContext);
                return new InjectedObjectCreator().create(instance -> {
                    SurveySessionManager manager = (SurveySessionManager) instance;
                    manager.appContext = appContext;
                    manager.queueManager = queueManager.get();
                    manager.virtualDisplayHandler = virtualDisplayHandler.get();
                    manager.coordinatorFactory = coordinatorFactory.get();
                    manager.dateUtils = new Clock();
                    manager.log = logger.get();
                    manager.connectivityUtils = connectivity;
                });
            });
            studyUtils = single(() -> {
                StudyUtils utils = new StudyUtils();
                StudyUtilsMembersInjector.injectLogger(utils, logger.get());
                StudyUtilsMembersInjector.injectSessionInfo(utils, surveySessionManager.get());
                return utils;
            });
            taskSession = single(() -> {
                ConfigStore mapper = new ConfigStore();
                mapper.utils = studyUtils.get();
                mapper.resourceManager = resourceManager.get();
                TaskSession session = new TaskSession();
                session.operationQueue = operationQueue.get();
                session.taskInfoModelMapper = mapper;
                session.studyManager = surveySessionManager.get();
                session.resourceManager = resourceManager.get();
                return session;
            });
            eventBuilder = single(() -> {
                EventBuilder builder = new EventBuilder();
                builder.taskInfoManager = taskSession.get();
                builder.studyManager = surveySessionManager.get();
                builder.dateUtils = new Clock();
                builder.deviceUtils = screenHelper.get();
                builder.logger = logger.get();
                return builder;
            });
            appSeldaNex = single(() -> taskComponents.createAppClosedDetector(instance -> {
                AppSeldaNex detector = (AppSeldaNex) instance;
                AppSeldaNexMembersInjector.injectConfig(detector, appInfo.get());
                AppSeldaNexMembersInjector.injectClock(detector, new Clock());
                AppSeldaNexMembersInjector.injectLogger(detector, logger.get());
                AppSeldaNexMembersInjector.injectSessionManager(detector, stateMachine.get());
                AppSeldaNexMembersInjector.injectState(detector, surveySessionManager.get());
            }));
            cookieFilter = single(() -> {
                CookieFilter cookies = new CookieFilter(false);
                CookieFilterMembersInjector.injectContext(cookies, appContext);
                CookieFilterMembersInjector.injectLogger(cookies, logger.get());
                CookieFilterMembersInjector.injectClock(cookies, new Clock());
                CookieFilterMembersInjector.injectProfile(cookies, studyModel.get());
                return cookies;
            });
            database = single(() -> {
                Database tracker = new Database();
                tracker.actionFactory = actionFactory.get();
                tracker.stateMachine = DoubleCheck.lazy(stateMachine);
                return tracker;
            });
            touchInterceptManager = single(() -> {
                AutomaticTouchInterceptManager manager = new AutomaticTouchInterceptManager();
                TouchInterceptManagerInjector.injectTouchTracker(manager, database.get());
                TouchInterceptManagerInjector.injectLogger(manager, logger.get());
                return manager;
            });
            clickStreamEventManager = single(() -> {
                ClickStreamEventManager manager = new ClickStreamEventManager();
                manager.networking = httpClient.get();
                manager.resourceManager = resourceManager.get();
                return manager;
            });
            uploadBarPresenter = single(() -> {
                UploadBarModelBuilder mapper = new UploadBarModelBuilder();
                mapper.appContext = appContext;
                mapper.resourcesManager = resourceManager.get();
                UploadBarPresenter presenter = new UploadBarPresenter();
                presenter.presentationManager = presentationManager.get();
                presenter.log = logger.get();
                presenter.appContext = appContext;
                presenter.deviceUtils = screenHelper.get();
                presenter.mapper = mapper;
                presenter.stateMachine = stateMachine.get();
                presenter.queueManager = queueManager.get();
                presenter.actionFactory = actionFactory.get();
                presenter.resourceManager = resourceManager.get();
                return presenter;
            });
            evvoTorManager = single(() -> {
                EvvoTorManager manager = new EvvoTorManager();
                manager.studyManager = surveySessionManager.get();
                manager.resourceManager = resourceManager.get();
                manager.stateMachine = stateMachine.get();
                manager.actionFactory = actionFactory.get();
                manager.urlGenerator = urls.get();
                manager.log = DoubleCheck.lazy(logger);
                manager.studyUtils = studyUtils.get();
                manager.evvoTorModelMapper = new EvvoTorJsonMapper();
                manager.queueManager = queueManager.get();
                return manager;
            });
            taskHandler = single(() -> {
                TaskHandler handler = new TaskHandler();
                handler.resourceManager = resourceManager.get();
                handler.stateMachine = stateMachine.get();
                return handler;
            });
            floatingBarController = single(() -> {
                FloatingBarModelMapper mapper = new FloatingBarModelMapper();
                ServiceInjector.create(taskSession, surveySessionManager).injectMembers(mapper);
                FloatingBarController controller = new FloatingBarController();
                ComponentInjector.create(logger, resourceManager, recordManager, surveySessionManager, faceTimeManager,
                        () -> mapper, stateMachine, actionFactory, screenHelper).injectMembers(controller);
                return controller;
            });
            timelineLogger = single(() -> {
                TimelineLogger timeline = new TimelineLogger();
                timeline.log = logger.get();
                return timeline;
            });
            ProvidersModule providers = new ProvidersModule();
            urlInterceptManager = single(() -> {
                UrlInterceptManager manager = new UrlInterceptManager();
                manager.questionnaireInterceptor = ProvideQuestionnaireInterceptorFactory.provideInstance(providers,
                        (MembersInjector<QuestionnaireInterceptor>) questions -> {
                            interceptor(questions);
                            questions.interceptQuestionnaireJsonParser = new InterceptQuestionnaireJsonParser();
                        });
                manager.questionnaireUrlInterceptor = ProvideQuestionnaireUrlInterceptorFactory.provideInstance(providers,
                        (MembersInjector<QuestionnaireUrlInterceptor>) conditions -> {
                            interceptor(conditions);
                            conditions.questionnaireUrlConditionsJsonParser = new QuestionnaireUrlConditionsJsonParser();
                        });
                manager.validationInterceptor = ProvideValidationInterceptorFactory.provideInstance(providers,
                        (MembersInjector<ValidationInterceptor>) validations -> {
                            interceptor(validations);
                            validations.validationJsonParser = new ValidationJsonParser();
                        });
                manager.taskInfoManager = taskSession.get();
                manager.actionFactory = actionFactory.get();
                manager.stateMachine = DoubleCheck.lazy(stateMachine);
                return manager;
            });
            stateMachine = single(() -> {
                StateMachine machine = new StateMachine();
                ViewModelInjector.create(registry, surveySessionManager, resourceManager, innerBrowserManager,
                        dialogHelper, context, logger, presentationManager, operationQueue, mediaPermissions, appInfo,
                        taskSession, checklistManager, faceTimeManager, queueManager, single(this::systemInformation),
                        actionFactory, coordinatorFactory, chatHeadsManager).injectMembers(machine);
                return machine;
            });
        }

        /** The fields every state shares. */
        private <T extends BaseTaskState> T base(T state) {
            StateInjector.setHandles(state, DoubleCheck.lazy(stateMachine));
            StateInjector.setActionFactory(state, actionFactory.get());
            StateInjector.setPresentationManager(state, presentationManager.get());
            StateInjector.setAlbeNiaPresentationManager(state, albeNiaPresentationManager.get());
            StateInjector.setLog(state, logger.get());
            return state;
        }

        /** The managers a running task works with. */
        private <T extends TaskRunningState> T running(T state) {
            base(state);
            state.automaticTouchInterceptManager = touchInterceptManager.get();
            state.clickStreamEventManager = clickStreamEventManager.get();
            state.taskElapsedTimeManager = durationConverter.get();
            state.taskInfoManager = taskSession.get();
            state.faceTimeManager = faceTimeManager.get();
            state.recordManager = recordManager.get();
            state.blockUrlCheckManager = blockUrlCheckManager();
            state.urlInterceptManager = urlInterceptManager.get();
            state.eventManager = eventBuilder.get();
            state.resourceManager = resourceManager.get();
            state.syncHttpOperationQueue = operationQueue.get();
            state.navigationTaskChronometer = uiTaskController.get();
            state.studyManager = surveySessionManager.get();
            state.flowOperation = participantActionRequest;
            state.permissionsUtils = mediaPermissions.get();
            state.appContext = context.get();
            state.eventLogger = coordinatorFactory.get();
            return state;
        }

        /** The study's eligibility filters, checked in this order once its config is read. */
        private List<CookieFilterFilter> validators() {
            EnableFilter enabled = new EnableFilter();
            EnableFilterMembersInjector.injectLogger(enabled, logger.get());
            EnableFilterMembersInjector.injectProfile(enabled, studyModel.get());
            DeviceAndOsFilter device = new DeviceAndOsFilter();
            DeviceAndOsFilterMembersInjector.injectContext(device, context.get());
            DeviceAndOsFilterMembersInjector.injectProfile(device, studyModel.get());
            DeviceAndOsFilterMembersInjector.injectDeviceInfo(device, screenHelper.get());
            DeviceAndOsFilterMembersInjector.injectLogger(device, logger.get());
            IpFilter ip = new IpFilter();
            IpFilterMembersInjector.injectLogger(ip, logger.get());
            IpFilterMembersInjector.injectProfile(ip, studyModel.get());
            IpFilterMembersInjector.injectHttpClient(ip, httpClient.get());
            IpFilterMembersInjector.injectIpSource(ip, urls.get());
            RandomFilter sampling = new RandomFilter();
            RandomFilterMembersInjector.injectProfile(sampling, studyModel.get());
            ScreenFilter screen = new ScreenFilter();
            ScreenFilterMembersInjector.injectContext(screen, context.get());
            ScreenFilterMembersInjector.injectProfile(screen, studyModel.get());
            ScreenFilterMembersInjector.injectDeviceInfo(screen, screenHelper.get());
            ScreenFilterMembersInjector.injectLogger(screen, logger.get());
            return new ArrayList<>(Arrays.asList(enabled, device, ip, sampling, screen));
        }

        private AuthTokens systemInformation() {
            AuthTokens packet = new AuthTokens();
            packet.networking = httpClient.get();
            packet.urlGenerator = urls.get();
            packet.studyManager = surveySessionManager.get();
            packet.queueManager = queueManager.get();
            return packet;
        }

        /** The fields every url interceptor shares; a match goes back to the graph's UrlInterceptManager. */
        private <T extends UrlInterceptorBase> T interceptor(T interceptor) {
            interceptor.log = logger;
            interceptor.taskSession = taskSession.get();
            interceptor.urlInterceptManager = urlInterceptManager;
            return interceptor;
        }

        private BlockUrlCheckManager blockUrlCheckManager() {
            BlockUrlCheckManager manager = new BlockUrlCheckManager();
            BlockUrlCheckManagerFactory.setLoggerProvider(manager, logger);
            return manager;
        }

        /** The task's camera and mic recorder, with the upload task it queues each take in. */
        private FaceTimeManager faceTime(FaceTimeManager manager) {
            FaceTimeUploadTask upload = new FaceTimeUploadTask();
            FaceTimeUploadTaskInjector.create(logger, appInfo, queueManager).injectMembers(upload);
            FaceTimeManagerInjector.create(logger, videoRecorder, context, queueManager, () -> upload, screenHelper,
                    durationConverter, taskSession, surveySessionManager).injectMembers(manager);
            return manager;
        }

        /** The managers every study host works with. */
        private <T extends StudyHost> T host(T host) {
            ActivityMembersInjector.injectStateMachine(host, stateMachine.get());
            ActivityMembersInjector.injectContext(host, context.get());
            ActivityMembersInjector.injectResourceManager(host, resourceManager.get());
            ActivityMembersInjector.injectRecordManager(host, recordManager.get());
            ActivityMembersInjector.injectTaskInfoManager(host, taskSession.get());
            ActivityMembersInjector.injectEventManager(host, eventBuilder.get());
            ActivityMembersInjector.injectInnerBrowserManager(host, innerBrowserManager.get());
            ActivityMembersInjector.injectPageTracker(host, database.get());
            ActivityMembersInjector.injectFaceTimeManager(host, faceTimeManager.get());
            ActivityMembersInjector.injectPresentationManager(host, presentationManager.get());
            ActivityMembersInjector.injectChecklistManager(host, checklistManager.get());
            ActivityMembersInjector.injectValidManager(host, validManager.get());
            ActivityMembersInjector.injectStudyManager(host, surveySessionManager.get());
            ActivityMembersInjector.injectStudyUtils(host, studyUtils.get());
            ActivityMembersInjector.injectAutomaticTouchInterceptManager(host, touchInterceptManager.get());
            ActivityMembersInjector.injectStudyScheduler(host, screenHelper.get());
            ActivityMembersInjector.injectSessionStore(host, queueManager.get());
            ActivityMembersInjector.injectUploadBarManager(host, uploadBarPresenter.get());
            ActivityMembersInjector.injectInterceptManager(host, welcomeInterceptManager.get());
            ActivityMembersInjector.injectTaskElapsedTimeManager(host, durationConverter.get());
            ActivityMembersInjector.injectClickStreamEventManager(host, clickStreamEventManager.get());
            ActivityMembersInjector.injectEvvoTorManager(host, evvoTorManager.get());
            ActivityMembersInjector.injectTooltipManager(host, taskHandler.get());
            ActivityMembersInjector.injectVirtualDisplayHandler(host, virtualDisplayHandler.get());
            ActivityMembersInjector.injectLog(host, logger.get());
            ActivityMembersInjector.injectActionFactory(host, actionFactory.get());
            ActivityMembersInjector.injectUrlGenerator(host, urls.get());
            ActivityMembersInjector.injectAppClosedDetector(host, appSeldaNex.get());
            ActivityMembersInjector.injectSyncHttpOperationQueue(host, operationQueue.get());
            ActivityMembersInjector.injectCookieFilter(host, cookieFilter.get());
            ActivityMembersInjector.injectTimelineCallback(host, timelineLogger.get());
            ActivityMembersInjector.injectAttachInnerBrowser(host);
            return host;
        }

        private TaskWebFragment taskWeb(TaskWebFragment fragment) {
            fragment.blockUrlCheckManager = blockUrlCheckManager();
            fragment.urlInterceptManager = urlInterceptManager.get();
            return fragment;
        }

        private <T extends ChatHeadsStudyHost> T chatHeads(T host) {
            host.navigationTaskChronometer = uiTaskController.get();
            host.appInfo = appInfo.get();
            host.chatHeadsManager = chatHeadsManager.get();
            return host;
        }

        private static <T> T injected(T state, MembersInjector<Object> injector) {
            injector.injectMembers(state);
            return state;
        }

        /** A transition acts on the presentation manager and its current activity. */
        private <T extends PresentationTransition> T attach(T transition) {
            transition.manager = presentationManager.get();
            transition.attachActivity();
            return transition;
        }

        @Override
        public void inject(StudyCoordinator coordinator) {
            AppComponentInjector.injectActionFactory(coordinator, actionFactory.get());
            AppComponentInjector.injectCoordinatorFactory(coordinator, coordinatorFactory.get());
            AppComponentInjector.injectEventManager(coordinator, eventBuilder.get());
            AppComponentInjector.injectDataManager(coordinator, welcomeInterceptManager.get());
            AppComponentInjector.injectLogger(coordinator, logger.get());
            AppComponentInjector.injectNotificationIntentManager(coordinator, notificationHelper.get());
            AppComponentInjector.injectPresentationManager(coordinator, presentationManager.get());
            AppComponentInjector.injectRecordManager(coordinator, recordManager.get());
            AppComponentInjector.injectSessionManager(coordinator, stateMachine.get());
            AppComponentInjector.injectStudyManager(coordinator, surveySessionManager.get());
            AppComponentInjector.injectUrlGenerator(coordinator, urls.get());
            AppComponentInjector.injectValidManager(coordinator, validManager.get());
        }

        @Override
        public void inject(ZalviriaActivity activity) {
            activity.stateMachine = stateMachine.get();
            activity.presentationManager = presentationManager.get();
            activity.checkListManager = checklistManager.get();
            activity.studyManager = surveySessionManager.get();
            activity.boundsUtils = boundsLayoutMapper.get();
        }

        @Override
        public void inject(InterceptView view) {
            InterceptWebViewClient client = new InterceptWebViewClient();
            client.interceptManager = welcomeInterceptManager.get();
            view.interceptWebViewClient = client;
        }

        @Override
        public void injectInnerBrowserView(InnerBrowserView view) {
            InnerBrowserChromeClient chromeClient = new InnerBrowserChromeClient();
            chromeClient.innerBrowserManager = innerBrowserManager.get();
            BrowserWebClient webClient = new BrowserWebClient();
            webClient.innerBrowserManager = innerBrowserManager.get();
            view.chromeClient = chromeClient;
            view.webClient = webClient;
        }

        @Override
        public void injectBubbleLinearLayout(BubbleLinearLayout view) {
            view.deviceUtils = screenHelper.get();
        }

        @Override
        public void inject(CameraRecorder recorder) {
            CameraRecorderInjector.injectLogger(recorder, DoubleCheck.lazy(logger));
            CameraRecorderInjector.injectActivityHelper(recorder, screenHelper.get());
            CameraRecorderInjector.injectOrientationHelper(recorder, videoRecorder.get());
        }

        @Override public Logger logger() { return logger.get(); }
        @Override public ResourceManager resourceManager() { return resourceManager.get(); }
        @Override public DialogHelper dialogHelper() { return dialogHelper.get(); }
        @Override public AppInfo appInfo() { return appInfo.get(); }
        @Override public HttpClient httpClient() { return httpClient.get(); }
        @Override public ScreenHelper screenHelper() { return screenHelper.get(); }
        @Override public TaskSession taskSession() { return taskSession.get(); }
        @Override public TaskWebFragment taskWebFragment() { return taskWebFragment.get(); }
        @Override public SurveySessionManager surveySessionManager() { return surveySessionManager.get(); }
        @Override public RecordManager recordManager() { return recordManager.get(); }
        @Override public FaceTimeManager faceTimeManager() { return faceTimeManager.get(); }
        @Override public PresentationManager presentationManager() { return presentationManager.get(); }
        @Override public AlbeNiaPresentationManager albeNiaPresentationManager() { return albeNiaPresentationManager.get(); }
        @Override public StateMachine stateMachine() { return stateMachine.get(); }
        @Override public ActionFactory actionFactory() { return actionFactory.get(); }
        @Override public EventBuilder eventBuilder() { return eventBuilder.get(); }
        @Override public ChecklistManager checklistManager() { return checklistManager.get(); }
        @Override public ZalviRiaUrls urlProvider() { return urls.get(); }
        @Override public PageRouter pageRouter() { return pageRouter.get(); }
        @Override public Database database() { return database.get(); }
    }
}

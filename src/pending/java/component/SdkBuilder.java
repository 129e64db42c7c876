package component;

import android.content.Context;

import action.ActionFactory;
import app.chathead.ChatHeadsManager;
import app.checklist.ChecklistManager;
import app.injection3.InnerBrowserManager;
import app.injection7.SurveyScreen;
import app.injection7.TaskWebFragment;
import app.injection7.ZalviriaScreen;
import app.queue.OperationQueueManager;
import app.resources.ResourceManager;
import app.seldanex.AppComponentInjector;
import app.seldanex.CoordinatorFactory;
import app.seldanex.StudyCoordinator;
import app.statemachine.StateMachine;
import app.statemachine.ViewModelInjector;
import app.statemachine.providers.ProviderRegistry;
import app.study2.OperationQueue;
import app.support.AppInfo;
import app.support.DialogHelper;
import app.support.MediaPermissions;
import app.support.ScreenHelper;
import app.survey2.SurveySessionManager;
import app.task.TaskSession;
import app.tracking.EventBuilder;
import app.ui.intercept.WelcomeInterceptManager;
import app.zalviria.RecordManager;
import com.zalviria.sdk.browser.InnerBrowserView;
import com.zalviria.sdk.customviews.BubbleLinearLayout;
import com.zalviria.sdk.facetime.FaceTimeManager;
import com.zalviria.sdk.intercept.InterceptView;
import com.zalviria.sdk.presentation.ZalviriaActivity;
import context.ContextHolder;
import dagger.internal.DoubleCheck;
import http.HttpClient;
import injection2.PresentationTransitionSelector;
import intercept.ValidManager;
import javax.inject.Provider;
import logging.LogListener;
import logging.Logger;
import notification.NotificationHelper;
import presentation.BoundsLayoutMapper;
import presentation.PresentationManager;
import presentation.PresentationModelMapper;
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

    private static <T> Provider<T> single(Provider<T> factory) {
        return DoubleCheck.provider(factory);
    }

    private static final class Graph implements SdkLessSession {
        private final Provider<Context> context;
        private final Provider<Logger> logger;
        private final Provider<ResourceManager> resourceManager = single(ResourceManager::new);
        private final Provider<DialogHelper> dialogHelper = single(DialogHelper::new);
        private final Provider<AppInfo> appInfo;
        private final Provider<HttpClient> httpClient = single(HttpClient::new);
        private final Provider<ScreenHelper> screenHelper;
        private final Provider<MediaPermissions> mediaPermissions;
        private final Provider<ActionFactory> actionFactory = single(ActionFactory::new);
        private final Provider<OperationQueueManager> queueManager = single(OperationQueueManager::new);
        private final Provider<NotificationHelper> notificationHelper;
        private final Provider<ZalviRiaUrls> urls = single(ZalviRiaUrls::new);
        private final Provider<TaskSession> taskSession = single(TaskSession::new);
        private final Provider<OperationQueue> operationQueue = single(OperationQueue::new);
        private final Provider<SurveySessionManager> surveySessionManager = single(SurveySessionManager::new);
        private final Provider<EventBuilder> eventBuilder = single(EventBuilder::new);
        private final Provider<RecordManager> recordManager = single(RecordManager::new);
        private final Provider<FaceTimeManager> faceTimeManager = single(FaceTimeManager::new);
        private final Provider<ChecklistManager> checklistManager = single(ChecklistManager::new);
        private final Provider<ChatHeadsManager> chatHeadsManager = single(ChatHeadsManager::new);
        private final Provider<InnerBrowserManager> innerBrowserManager = single(InnerBrowserManager::new);
        private final Provider<ValidManager> validManager = single(ValidManager::new);
        private final Provider<WelcomeInterceptManager> welcomeInterceptManager = single(WelcomeInterceptManager::new);
        private final Provider<TaskWebFragment> taskWebFragment = single(TaskWebFragment::new);
        private final Provider<SurveyScreen> surveyScreen = single(SurveyScreen::new);
        private final Provider<ZalviriaScreen> zalviriaScreen = single(ZalviriaScreen::new);
        private final Provider<CoordinatorFactory> coordinatorFactory;
        private final Provider<ProviderRegistry> registry = single(ProviderRegistry::new);
        private final Provider<PresentationManager> presentationManager;
        private final Provider<BoundsLayoutMapper> boundsLayoutMapper;
        private final Provider<StateMachine> stateMachine;

        Graph(Context appContext, LogListener logListener) {
            context = () -> appContext;
            logger = single(() -> new Logger(logListener));
            appInfo = single(() -> new AppInfo(appContext));
            screenHelper = single(() -> new ScreenHelper(appContext));
            mediaPermissions = single(() -> new MediaPermissions(appContext));
            notificationHelper = single(() -> new NotificationHelper(appContext));
            coordinatorFactory = single(() -> {
                CoordinatorFactory factory = new CoordinatorFactory();
                factory.coordinatorTI = DoubleCheck.lazy(surveyScreen);
                factory.coordinatorTB = DoubleCheck.lazy(zalviriaScreen);
                factory.coordinatorTBM = DoubleCheck.lazy(taskWebFragment);
                factory.studyManager = DoubleCheck.lazy(surveySessionManager);
                return factory;
            });
            boundsLayoutMapper = single(() -> {
                BoundsLayoutMapper mapper = new BoundsLayoutMapper();
                mapper.deviceUtils = screenHelper.get();
                return mapper;
            });
            presentationManager = single(() -> {
                PresentationManager manager = new PresentationManager();
                PresentationModelMapper mapper = new PresentationModelMapper();
                mapper.resourceManager = resourceManager.get();
                mapper.deviceUtils = screenHelper.get();
                manager.presentationMapper = mapper;
                manager.appContext = appContext;
                manager.stateMachine = DoubleCheck.lazy(stateMachine);
                manager.transitionFactory = new PresentationTransitionSelector();
                manager.recordManager = recordManager.get();
                return manager;
            });
            stateMachine = single(() -> {
                StateMachine machine = new StateMachine();
                ViewModelInjector.create(registry, surveySessionManager, resourceManager, innerBrowserManager,
                        dialogHelper, context, logger, presentationManager, operationQueue, mediaPermissions, appInfo,
                        taskSession, checklistManager, faceTimeManager, queueManager, single(() -> null),
                        actionFactory, coordinatorFactory, chatHeadsManager).injectMembers(machine);
                return machine;
            });
        }

        @Override
        public void inject(StudyCoordinator coordinator) {
            AppComponentInjector.injectEventFactory(coordinator, actionFactory.get());
            AppComponentInjector.injectViewModel(coordinator, coordinatorFactory.get());
            AppComponentInjector.injectNavigator(coordinator, eventBuilder.get());
            AppComponentInjector.injectTracker(coordinator, welcomeInterceptManager.get());
            AppComponentInjector.injectLogger(coordinator, logger.get());
            AppComponentInjector.injectStorage(coordinator, notificationHelper.get());
            AppComponentInjector.injectScheduler(coordinator, presentationManager.get());
            AppComponentInjector.injectNetwork(coordinator, recordManager.get());
            AppComponentInjector.injectSessionManager(coordinator, stateMachine.get());
            AppComponentInjector.injectStateManager(coordinator, surveySessionManager.get());
            AppComponentInjector.injectUiController(coordinator, urls.get());
            AppComponentInjector.injectAnalytics(coordinator, validManager.get());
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
            view.interceptWebViewClient = new app.ui.intercept.InterceptWebViewClient();
        }

        @Override
        public void injectInnerBrowserView(InnerBrowserView view) {
            view.chromeClient = new app.injection3.InnerBrowserChromeClient();
            view.webClient = new app.injection3.BrowserWebClient();
        }

        @Override
        public void injectBubbleLinearLayout(BubbleLinearLayout view) {
            view.deviceUtils = screenHelper.get();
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
        @Override public StateMachine stateMachine() { return stateMachine.get(); }
        @Override public ActionFactory actionFactory() { return actionFactory.get(); }
        @Override public EventBuilder eventBuilder() { return eventBuilder.get(); }
        @Override public ChecklistManager checklistManager() { return checklistManager.get(); }
    }
}

/*
 * create builds an instance by forwarding its arguments unchanged, and injectMembers casts its
 * Object to ZalviriaScreen and runs injectAll. injectAll reads each Provider once per call and
 * passes the cast value to an ActivityMembersInjector helper for 31 values, runs injectInitialize,
 * then finishes with three ComponentMembersInjector calls. The parameters follow
 * ActivityInjector's create order for all 34 positions, so a call site moves between the two by
 * adding or dropping the final two arguments. No value is set through a setter of this class.
 */
package app.injection7;

import dagger.MembersInjector;
import javax.inject.Provider;

import app.logging.Logger;
import app.study2.OperationQueue;

import app.tracking.EventBuilder;
import app.tracking.ClickStreamEventManager;

import app.support.ScreenHelper;
import app.support.StudyUtils;
import app.support.AppInfo;

import app.zalviria.RecordManager;

import app.filters.CookieFilter;
import app.resources.ResourceManager;
import app.touch.AutomaticTouchInterceptManager;
import intercept.ValidManager;
import tracking.Database;
import presentation.PresentationManager;
import zalviria.ZalviRiaUrls;
import app.queue.OperationQueueManager;
import app.injection3.InnerBrowserManager;
import app.evvotor.EvvoTorManager;
import app.chathead.ChatHeadsManager;
import app.tooltip.TaskHandler;
import virtualdisplay.VirtualDisplayHandler;
import app.checklist.ChecklistManager;
import app.statemachine.StateMachine;
import app.seldanex.AppSeldaNex;
import action.ActionFactory;
import app.injection5.ActivityMembersInjector;
import app.injection5.ComponentMembersInjector;
import app.survey2.SurveySessionManager;
import app.time.DurationConverter;
import app.ui.UiTaskController;
import app.ui.intercept.WelcomeInterceptManager;
import app.task.TaskSession;
import app.uploadbar.UploadBarPresenter;
import com.zalviria.sdk.facetime.FaceTimeManager;

import android.content.Context;

/**
 * Fills a ZalviriaScreen's members from 34 held values, each read through get() at injection time.
 * It carries the same providers as ActivityInjector, minus the block-URL and URL-intercept ones.
 */
public final class ActivityInjectorLite implements MembersInjector {
    /**
     * Fields are raw Providers fixed at construction; the cast in injectAll for each one decides
     * what it must yield, here a VirtualDisplayHandler.
     */
    private final Provider virtualDisplayHandlerProvider;
    private final Provider taskHandlerProvider;
    private final Provider checklistManagerProvider;
    private final Provider cookieFilterProvider;
    /**
     * Must yield an android Context, cast as such before injectContext receives it.
     */
    private final Provider contextProvider;
    private final Provider validManagerProvider;
    private final Provider facetimeProvider;
    private final Provider resourceManagerProvider;
    private final Provider eventBuilderProvider;
    private final Provider loggerProvider;
    /**
     * Yields an app.diagnostics.Logger, unrelated by type to loggerProvider's app.logging.Logger;
     * the casts catch a swap only at injection time.
     */
    private final Provider diagnosticsLoggerProvider;
    private final Provider databaseProvider;
    private final Provider stateMachineProvider;
    private final Provider touchInterceptManagerProvider;
    /**
     * Distinct from operationQueueManagerProvider: this one must yield an
     * app.study2.OperationQueue, that one an OperationQueueManager.
     */
    private final Provider operationQueueProvider;
    private final Provider appSeldaNexProvider;
    private final Provider actionFactoryProvider;
    private final Provider clickStreamEventManagerProvider;
    private final Provider uploadBarPresenterProvider;
    private final Provider presentationManagerProvider;
    private final Provider surveySessionManagerProvider;
    /**
     * Must yield a ZalviRiaUrls; injectAll hands it to injectRouter.
     */
    private final Provider urlsProvider;
    private final Provider operationQueueManagerProvider;
    private final Provider durationConverterProvider;
    private final Provider appInfoProvider;
    private final Provider screenHelperProvider;
    private final Provider studyUtilsProvider;
    /**
     * Must yield a RecordManager, which goes to injectFeatureToggles.
     */
    private final Provider recordManagerProvider;
    private final Provider uiTaskControllerProvider;
    private final Provider evvoTorManagerProvider;
    private final Provider innerBrowserManagerProvider;
    private final Provider welcomeInterceptManagerProvider;
    private final Provider taskSessionProvider;
    /**
     * Last field and last constructor argument; its value goes to
     * ComponentMembersInjector.injectPrefs, the final step of injectAll.
     */
    private final Provider chatHeadsManagerProvider;

    /**
     * Parameter order differs from field declaration order. create passes arguments by position,
     * so swapping two Provider arguments compiles but wires the wrong values. The failure appears only
     * as a ClassCastException in injectAll.
     */
    public ActivityInjectorLite(Provider loggerProvider, Provider contextProvider, Provider stateMachineProvider, Provider actionFactoryProvider, Provider touchInterceptManagerProvider, Provider clickStreamEventManagerProvider, Provider urlsProvider, Provider appSeldaNexProvider, Provider operationQueueProvider, Provider cookieFilterProvider, Provider diagnosticsLoggerProvider, Provider resourceManagerProvider, Provider recordManagerProvider, Provider taskSessionProvider, Provider eventBuilderProvider, Provider innerBrowserManagerProvider, Provider databaseProvider, Provider facetimeProvider, Provider presentationManagerProvider, Provider checklistManagerProvider, Provider validManagerProvider, Provider surveySessionManagerProvider, Provider studyUtilsProvider, Provider screenHelperProvider, Provider operationQueueManagerProvider, Provider uploadBarPresenterProvider, Provider welcomeInterceptManagerProvider, Provider durationConverterProvider, Provider evvoTorManagerProvider, Provider taskHandlerProvider, Provider virtualDisplayHandlerProvider, Provider uiTaskControllerProvider, Provider appInfoProvider, Provider chatHeadsManagerProvider) {
        // Nothing is checked for null here; a null Provider is stored and fails with a
        // NullPointerException only when injectAll reaches its get().
        this.loggerProvider = loggerProvider;
        this.contextProvider = contextProvider;
        this.stateMachineProvider = stateMachineProvider;
        this.actionFactoryProvider = actionFactoryProvider;
        this.touchInterceptManagerProvider = touchInterceptManagerProvider;
        this.clickStreamEventManagerProvider = clickStreamEventManagerProvider;
        this.urlsProvider = urlsProvider;
        this.appSeldaNexProvider = appSeldaNexProvider;
        this.operationQueueProvider = operationQueueProvider;
        this.cookieFilterProvider = cookieFilterProvider;
        this.diagnosticsLoggerProvider = diagnosticsLoggerProvider;
        this.resourceManagerProvider = resourceManagerProvider;
        this.recordManagerProvider = recordManagerProvider;
        this.taskSessionProvider = taskSessionProvider;
        this.eventBuilderProvider = eventBuilderProvider;
        this.innerBrowserManagerProvider = innerBrowserManagerProvider;
        this.databaseProvider = databaseProvider;
        this.facetimeProvider = facetimeProvider;
        this.presentationManagerProvider = presentationManagerProvider;
        this.checklistManagerProvider = checklistManagerProvider;
        this.validManagerProvider = validManagerProvider;
        this.surveySessionManagerProvider = surveySessionManagerProvider;
        this.studyUtilsProvider = studyUtilsProvider;
        this.screenHelperProvider = screenHelperProvider;
        this.operationQueueManagerProvider = operationQueueManagerProvider;
        this.uploadBarPresenterProvider = uploadBarPresenterProvider;
        this.welcomeInterceptManagerProvider = welcomeInterceptManagerProvider;
        this.durationConverterProvider = durationConverterProvider;
        this.evvoTorManagerProvider = evvoTorManagerProvider;
        this.taskHandlerProvider = taskHandlerProvider;
        this.virtualDisplayHandlerProvider = virtualDisplayHandlerProvider;
        this.uiTaskControllerProvider = uiTaskControllerProvider;
        this.appInfoProvider = appInfoProvider;
        this.chatHeadsManagerProvider = chatHeadsManagerProvider;
    }

    /**
     * Returns a fresh injector on each call, typed as plain MembersInjector, so its user reaches
     * injectAll only by way of injectMembers.
     */
    public static MembersInjector create(Provider loggerProvider, Provider contextProvider, Provider stateMachineProvider, Provider actionFactoryProvider, Provider touchInterceptManagerProvider, Provider clickStreamEventManagerProvider, Provider urlsProvider, Provider appSeldaNexProvider, Provider operationQueueProvider, Provider cookieFilterProvider, Provider diagnosticsLoggerProvider, Provider resourceManagerProvider, Provider recordManagerProvider, Provider taskSessionProvider, Provider eventBuilderProvider, Provider innerBrowserManagerProvider, Provider databaseProvider, Provider facetimeProvider, Provider presentationManagerProvider, Provider checklistManagerProvider, Provider validManagerProvider, Provider surveySessionManagerProvider, Provider studyUtilsProvider, Provider screenHelperProvider, Provider operationQueueManagerProvider, Provider uploadBarPresenterProvider, Provider welcomeInterceptManagerProvider, Provider durationConverterProvider, Provider evvoTorManagerProvider, Provider taskHandlerProvider, Provider virtualDisplayHandlerProvider, Provider uiTaskControllerProvider, Provider appInfoProvider, Provider chatHeadsManagerProvider) {
        return new ActivityInjectorLite(loggerProvider, contextProvider, stateMachineProvider, actionFactoryProvider, touchInterceptManagerProvider, clickStreamEventManagerProvider, urlsProvider, appSeldaNexProvider, operationQueueProvider, cookieFilterProvider, diagnosticsLoggerProvider, resourceManagerProvider, recordManagerProvider, taskSessionProvider, eventBuilderProvider, innerBrowserManagerProvider, databaseProvider, facetimeProvider, presentationManagerProvider, checklistManagerProvider, validManagerProvider, surveySessionManagerProvider, studyUtilsProvider, screenHelperProvider, operationQueueManagerProvider, uploadBarPresenterProvider, welcomeInterceptManagerProvider, durationConverterProvider, evvoTorManagerProvider, taskHandlerProvider, virtualDisplayHandlerProvider, uiTaskControllerProvider, appInfoProvider, chatHeadsManagerProvider);
    }

    /**
     * Each call reads every Provider anew, so injecting two screens in turn makes 34 get() calls
     * for each; whether they share objects depends on the providers. A failing get() or cast
     * halfway leaves the screen with only the earlier members set.
     */
    public void injectAll(ZalviriaScreen instance) {
        // Go by the cast type, not the helper name: injectEventBus gets the Logger, injectClock
        // the ClickStreamEventManager, injectLogger the ChecklistManager.
        ActivityMembersInjector.injectEventBus(instance, (Logger) this.loggerProvider.get());
        ActivityMembersInjector.injectContext(instance, (Context) this.contextProvider.get());
        ActivityMembersInjector.injectLocale(instance, (StateMachine) this.stateMachineProvider.get());
        ActivityMembersInjector.injectAnalytics(instance, (ActionFactory) this.actionFactoryProvider.get());
        ActivityMembersInjector.injectImageLoader(instance, (AutomaticTouchInterceptManager) this.touchInterceptManagerProvider.get());
        ActivityMembersInjector.injectClock(instance, (ClickStreamEventManager) this.clickStreamEventManagerProvider.get());
        ActivityMembersInjector.injectRouter(instance, (ZalviRiaUrls) this.urlsProvider.get());
        ActivityMembersInjector.injectSessionStore(instance, (AppSeldaNex) this.appSeldaNexProvider.get());
        ActivityMembersInjector.injectStorage(instance, (OperationQueue) this.operationQueueProvider.get());
        ActivityMembersInjector.injectDispatcher(instance, (CookieFilter) this.cookieFilterProvider.get());
        // Qualified in full since the simple name Logger is taken by the app.logging import.
        ActivityMembersInjector.injectFormatter(instance, (app.diagnostics.Logger) this.diagnosticsLoggerProvider.get());
        ActivityMembersInjector.injectScheduler(instance, (ResourceManager) this.resourceManagerProvider.get());
        ActivityMembersInjector.injectFeatureToggles(instance, (RecordManager) this.recordManagerProvider.get());
        ActivityMembersInjector.injectNotifier(instance, (TaskSession) this.taskSessionProvider.get());
        ActivityMembersInjector.injectNavigator(instance, (EventBuilder) this.eventBuilderProvider.get());
        ActivityMembersInjector.injectAuthManager(instance, (InnerBrowserManager) this.innerBrowserManagerProvider.get());
        // The tracking.Database is passed to injectResourceProvider; the later injectDatabase call
        // carries the ValidManager.
        ActivityMembersInjector.injectResourceProvider(instance, (Database) this.databaseProvider.get());
        ActivityMembersInjector.injectTracker(instance, (FaceTimeManager) this.facetimeProvider.get());
        ActivityMembersInjector.injectViewModelFactory(instance, (PresentationManager) this.presentationManagerProvider.get());
        ActivityMembersInjector.injectLogger(instance, (ChecklistManager) this.checklistManagerProvider.get());
        ActivityMembersInjector.injectDatabase(instance, (ValidManager) this.validManagerProvider.get());
        ActivityMembersInjector.injectErrorReporter(instance, (SurveySessionManager) this.surveySessionManagerProvider.get());
        ActivityMembersInjector.injectConfigLoader(instance, (StudyUtils) this.studyUtilsProvider.get());
        ActivityMembersInjector.injectUserProfile(instance, (ScreenHelper) this.screenHelperProvider.get());
        ActivityMembersInjector.injectSettings(instance, (OperationQueueManager) this.operationQueueManagerProvider.get());
        ActivityMembersInjector.injectPanelPresenter(instance, (UploadBarPresenter) this.uploadBarPresenterProvider.get());
        ActivityMembersInjector.injectCache(instance, (WelcomeInterceptManager) this.welcomeInterceptManagerProvider.get());
        ActivityMembersInjector.injectSecureStore(instance, (DurationConverter) this.durationConverterProvider.get());
        ActivityMembersInjector.injectPreferences(instance, (EvvoTorManager) this.evvoTorManagerProvider.get());
        ActivityMembersInjector.injectSurveyRepository(instance, (TaskHandler) this.taskHandlerProvider.get());
        ActivityMembersInjector.injectNetworkClient(instance, (VirtualDisplayHandler) this.virtualDisplayHandlerProvider.get());
        // Runs with the 31 values above already set and the three component values still unset;
        // moving it changes which members it finds set.
        ActivityMembersInjector.injectInitialize(instance);
        // These three calls close injectAll, matching ActivityInjector's component step; this
        // class has no later step.
        ComponentMembersInjector.injectCallback(instance, (UiTaskController) this.uiTaskControllerProvider.get());
        ComponentMembersInjector.injectRepository(instance, (AppInfo) this.appInfoProvider.get());
        // After this call the screen has received all 34 provider values.
        ComponentMembersInjector.injectPrefs(instance, (ChatHeadsManager) this.chatHeadsManagerProvider.get());
    }

    @Override
    public void injectMembers(Object obj) {
        // Throws ClassCastException for anything that is not a ZalviriaScreen, before any member
        // is written.
        injectAll((ZalviriaScreen) obj);
    }
}

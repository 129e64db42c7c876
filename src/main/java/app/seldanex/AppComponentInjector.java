package app.seldanex;

import tracking.Database;
import action.ActionFactory;
import app.statemachine.StateMachine;
import app.survey2.SurveySessionManager;
import app.tracking.EventBuilder;
import app.ui.intercept.WelcomeInterceptManager;
import app.zalviria.RecordManager;
import intercept.ValidManager;
import logging.Logger;
import notification.NotificationHelper;
import presentation.PresentationManager;
import zalviria.ZalviRiaUrls;
import dagger.MembersInjector;

/**
 * Static setters for StudyCoordinator fields. The method and parameter names do not match what
 * they set, so go by the field. For example, injectViewModel sets coordinatorFactory,
 * injectNavigator sets eventManager from an EventBuilder, injectHandler sets dispatcher from a
 * Database, injectTracker sets dataManager, injectStorage sets notificationIntentManager,
 * injectNetwork sets recordManager, injectUiController sets urlGenerator and injectAnalytics sets
 * validManager.
 */
public abstract class AppComponentInjector implements MembersInjector {

    public static void injectEventFactory(StudyCoordinator instance, ActionFactory eventFactory) {
        instance.actionFactory = eventFactory;
    }

    public static void injectViewModel(StudyCoordinator instance, CoordinatorFactory viewModel) {
        instance.coordinatorFactory = viewModel;
    }

    public static void injectNavigator(StudyCoordinator instance, EventBuilder navigator) {
        instance.eventManager = navigator;
    }

    public static void injectHandler(StudyCoordinator instance, Database handler) {
        instance.dispatcher = handler;
    }

    public static void injectTracker(StudyCoordinator instance, WelcomeInterceptManager tracker) {
        instance.dataManager = tracker;
    }

    public static void injectLogger(StudyCoordinator instance, Logger logger) {
        instance.log = logger;
    }

    public static void injectStorage(StudyCoordinator instance, NotificationHelper storage) {
        instance.notificationIntentManager = storage;
    }

    public static void injectScheduler(StudyCoordinator instance, PresentationManager scheduler) {
        instance.presentationManager = scheduler;
    }

    public static void injectNetwork(StudyCoordinator instance, RecordManager network) {
        instance.recordManager = network;
    }

    public static void injectSessionManager(StudyCoordinator instance, StateMachine sessionManager) {
        instance.sessionManager = sessionManager;
    }

    public static void injectStateManager(StudyCoordinator instance, SurveySessionManager stateManager) {
        instance.studyManager = stateManager;
    }

    public static void injectUiController(StudyCoordinator instance, ZalviRiaUrls uiController) {
        instance.urlGenerator = uiController;
    }

    public static void injectAnalytics(StudyCoordinator instance, ValidManager analytics) {
        instance.validManager = analytics;
    }
}

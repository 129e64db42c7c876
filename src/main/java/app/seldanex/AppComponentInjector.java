/*
 * Assigns dependencies to a StudyCoordinator's package-visible fields one at a time. None of the
 * setters checks its argument, so passing null leaves that field null. Each setter writes exactly
 * one field and reads nothing, so they can be called in any order. A field is filled only once its
 * own setter has run.
 */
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
 * Static setters for StudyCoordinator fields, each named after the field it sets.
 */
public abstract class AppComponentInjector implements MembersInjector {

    public static void injectActionFactory(StudyCoordinator instance, ActionFactory actionFactory) {
        instance.actionFactory = actionFactory;
    }

    public static void injectCoordinatorFactory(StudyCoordinator instance, CoordinatorFactory coordinatorFactory) {
        instance.coordinatorFactory = coordinatorFactory;
    }

    /**
     * The field is named eventManager but holds an EventBuilder.
     */
    public static void injectEventManager(StudyCoordinator instance, EventBuilder eventManager) {
        instance.eventManager = eventManager;
    }

    /**
     * The field is named dispatcher but holds a tracking Database.
     */
    public static void injectDispatcher(StudyCoordinator instance, Database dispatcher) {
        instance.dispatcher = dispatcher;
    }

    /**
     * The field is named dataManager but holds a WelcomeInterceptManager.
     */
    public static void injectDataManager(StudyCoordinator instance, WelcomeInterceptManager dataManager) {
        instance.dataManager = dataManager;
    }

    /**
     * This setter writes the field log, not a field named logger, so searching for the setter's
     * name will not find the field.
     */
    public static void injectLogger(StudyCoordinator instance, Logger logger) {
        instance.log = logger;
    }

    public static void injectNotificationIntentManager(StudyCoordinator instance, NotificationHelper notificationIntentManager) {
        instance.notificationIntentManager = notificationIntentManager;
    }

    public static void injectPresentationManager(StudyCoordinator instance, PresentationManager presentationManager) {
        instance.presentationManager = presentationManager;
    }

    public static void injectRecordManager(StudyCoordinator instance, RecordManager recordManager) {
        instance.recordManager = recordManager;
    }

    /**
     * The field is named sessionManager but holds the StateMachine, not a session-specific
     * manager.
     */
    public static void injectSessionManager(StudyCoordinator instance, StateMachine sessionManager) {
        instance.sessionManager = sessionManager;
    }

    /**
     * The field is named studyManager but holds a SurveySessionManager.
     */
    public static void injectStudyManager(StudyCoordinator instance, SurveySessionManager studyManager) {
        instance.studyManager = studyManager;
    }

    public static void injectUrlGenerator(StudyCoordinator instance, ZalviRiaUrls urlGenerator) {
        instance.urlGenerator = urlGenerator;
    }

    public static void injectValidManager(StudyCoordinator instance, ValidManager validManager) {
        instance.validManager = validManager;
    }
}

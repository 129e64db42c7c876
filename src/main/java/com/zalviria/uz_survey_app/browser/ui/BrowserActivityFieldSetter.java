/*
 * Static setters that each store one injected dependency in a field of BrowserActivity, one method
 * per field. Several target fields carry names unlike their types, so the field that receives each
 * object is noted below. The methods write the fields directly and have no order or state between
 * them.
 */
package com.zalviria.uz_survey_app.browser.ui;

import action.ActionFactory;

import app.checklist.ChecklistManager;
import app.injection7.TaskWebFragment;
import app.zalviria.RecordManager;
import app.resources.ResourceManager;
import app.statemachine.StateMachine;
import app.support.AppInfo;
import app.support.DialogHelper;
import app.support.ScreenHelper;
import app.survey2.SurveySessionManager;
import app.task.TaskSession;
import app.tracking.EventBuilder;

import bridge.BridgeScriptProvider;

import http.HttpClient;

import dagger.MembersInjector;

import logging.Logger;

import presentation.PresentationManager;

import routing.PageRouter;

import tracking.Database;

import zalviria.ZalviRiaUrls;

/**
 * Abstract with only static members, so no instance is ever needed; callers invoke the setters
 * directly.
 */
public abstract class BrowserActivityFieldSetter implements MembersInjector {

    /**
     * The PageRouter is stored in pageRouter.
     */
    public static void injectAppSettings(BrowserActivity instance, PageRouter pageRouter) {
        instance.pageRouter = pageRouter;
    }

    /**
     * The ZalviRiaUrls value lands in the field urlGenerator.
     */
    public static void injectUrlProvider(BrowserActivity instance, ZalviRiaUrls value) {
        instance.urlGenerator = value;
    }

    public static void injectSurveySessionManager(BrowserActivity instance, SurveySessionManager value) {
        instance.sessionManager = value;
    }

    /**
     * The StateMachine is stored in eventDispatcher, so BrowserActivity code that dispatches
     * through that field drives this state machine.
     */
    public static void injectStateMachine(BrowserActivity instance, StateMachine value) {
        instance.eventDispatcher = value;
    }

    /**
     * The ResourceManager goes into settingsProvider.
     */
    public static void injectResourceManager(BrowserActivity instance, ResourceManager value) {
        instance.settingsProvider = value;
    }

    /**
     * The RecordManager is stored in eventTracker.
     */
    public static void injectRecordManager(BrowserActivity instance, RecordManager value) {
        instance.eventTracker = value;
    }

    public static void injectPresentationManager(BrowserActivity instance, PresentationManager value) {
        instance.presentationManager = value;
    }

    /**
     * The BridgeScriptProvider is kept in the field surveyStorage.
     */
    public static void injectBridgeScriptProvider(BrowserActivity instance, BridgeScriptProvider value) {
        instance.surveyStorage = value;
    }

    /**
     * The TaskSession goes into configProvider.
     */
    public static void injectTaskSession(BrowserActivity instance, TaskSession value) {
        instance.configProvider = value;
    }

    public static void injectHttpClient(BrowserActivity instance, HttpClient value) {
        instance.httpClient = value;
    }

    public static void injectScreenHelper(BrowserActivity instance, ScreenHelper value) {
        instance.screenHelper = value;
    }

    public static void injectAppInfo(BrowserActivity instance, AppInfo value) {
        instance.appInfo = value;
    }

    /**
     * The DialogHelper is stored in exitConfirmer.
     */
    public static void injectDialogHelper(BrowserActivity instance, DialogHelper value) {
        instance.exitConfirmer = value;
    }

    public static void injectLogger(BrowserActivity instance, Logger value) {
        instance.logger = value;
    }

    public static void injectDatabase(BrowserActivity instance, Database value) {
        instance.database = value;
    }

    public static void injectFaceTimeManager(BrowserActivity instance, com.zalviria.sdk.facetime.FaceTimeManager value) {
        instance.faceTimeManager = value;
    }

    /**
     * The EventBuilder goes into actionEventFactory, which is a different field from eventFactory
     * below.
     */
    public static void injectEventBuilder(BrowserActivity instance, EventBuilder value) {
        instance.actionEventFactory = value;
    }

    /**
     * The TaskWebFragment is stored in studyController.
     */
    public static void injectTaskWebFragment(BrowserActivity instance, TaskWebFragment value) {
        instance.studyController = value;
    }

    /**
     * The ChecklistManager is kept in activityResultHandler.
     */
    public static void injectChecklistManager(BrowserActivity instance, ChecklistManager value) {
        instance.activityResultHandler = value;
    }

    /**
     * The ActionFactory goes into eventFactory, not into actionEventFactory.
     */
    public static void injectActionFactory(BrowserActivity instance, ActionFactory value) {
        instance.eventFactory = value;
    }
}

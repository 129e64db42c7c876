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
 * Static setters that fill BrowserActivity's fields from the injector. Each call replaces the
 * field's previous value and does no null check. The field that is written follows the setter's
 * name, not the parameter type.
 */
public abstract class BrowserActivityFieldSetter implements MembersInjector {

    /**
     * The same pattern applies to every setter below: one direct field write, which needs the
     * fields to be visible from this package.
     */
    public static void injectAppSettings(BrowserActivity instance, PageRouter pagePresenter) {
        instance.pageRouter = pagePresenter;
    }

    public static void injectUrlProvider(BrowserActivity instance, ZalviRiaUrls instanceO) {
        instance.startUrlProvider = instanceO;
    }

    public static void injectSurveySessionManager(BrowserActivity instance, SurveySessionManager instanceO) {
        instance.sessionManager = instanceO;
    }

    public static void injectStateMachine(BrowserActivity instance, StateMachine instanceO) {
        instance.eventDispatcher = instanceO;
    }

    public static void injectResourceManager(BrowserActivity instance, ResourceManager instanceO) {
        instance.settingsProvider = instanceO;
    }

    public static void injectRecordManager(BrowserActivity instance, RecordManager instanceO) {
        instance.eventTracker = instanceO;
    }

    public static void injectPresentationManager(BrowserActivity instance, PresentationManager instanceO) {
        instance.sdkHost = instanceO;
    }

    public static void injectBridgeScriptProvider(BrowserActivity instance, BridgeScriptProvider instanceO) {
        instance.surveyStorage = instanceO;
    }

    public static void injectTaskSession(BrowserActivity instance, TaskSession instanceO) {
        instance.configProvider = instanceO;
    }

    public static void injectHttpClient(BrowserActivity instance, HttpClient instanceO) {
        instance.browserLoader = instanceO;
    }

    public static void injectScreenHelper(BrowserActivity instance, ScreenHelper instanceO) {
        instance.screenHelper = instanceO;
    }

    public static void injectAppInfo(BrowserActivity instance, AppInfo instanceO) {
        instance.deepLinkHandler = instanceO;
    }

    public static void injectDialogHelper(BrowserActivity instance, DialogHelper instanceO) {
        instance.exitConfirmer = instanceO;
    }

    public static void injectLogger(BrowserActivity instance, Logger instanceO) {
        instance.logger = instanceO;
    }

    public static void injectDatabase(BrowserActivity instance, Database instanceO) {
        instance.database = instanceO;
    }

    /**
     * Takes the fully qualified FaceTimeManager type, with no import.
     */
    public static void injectFaceTimeManager(BrowserActivity instance, com.zalviria.sdk.facetime.FaceTimeManager instanceO) {
        instance.faceTimeManager = instanceO;
    }

    public static void injectEventBuilder(BrowserActivity instance, EventBuilder instanceO) {
        instance.actionEventFactory = instanceO;
    }

    public static void injectTaskWebFragment(BrowserActivity instance, TaskWebFragment instanceO) {
        instance.studyController = instanceO;
    }

    public static void injectChecklistManager(BrowserActivity instance, ChecklistManager instanceO) {
        instance.activityResultHandler = instanceO;
    }

    public static void injectActionFactory(BrowserActivity instance, ActionFactory instanceO) {
        instance.eventFactory = instanceO;
    }
}

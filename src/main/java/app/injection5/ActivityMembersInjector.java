/*
 * Static setters used for dagger.MembersInjector wiring of a StudyHost. Each inject method takes
 * the host and one value and stores that value in a single field of the host. None of them checks
 * for null, so a null value is stored as is and a null host throws NullPointerException.
 * injectAttachInnerBrowser takes no value and instead calls the host's attachInnerBrowser, so any
 * fields that method reads must be assigned before it is called. Several field names differ from
 * the types they hold, and assignment follows the field, not its name.
 */
package app.injection5;

import action.ActionFactory;

import android.content.Context;

import app.support.ScreenHelper;
import app.support.StudyUtils;

import app.seldanex.AppSeldaNex;

import app.checklist.ChecklistManager;

import com.zalviria.sdk.facetime.FaceTimeManager;

import app.filters.CookieFilter;

import tracking.Database;

import app.time.DurationConverter;

import app.tracking.ClickStreamEventManager;
import app.tracking.EventBuilder;

import app.study2.OperationQueue;

import app.injection3.InnerBrowserManager;

import app.ui.intercept.WelcomeInterceptManager;

import logging.Logger;

import app.queue.OperationQueueManager;

import presentation.PresentationManager;

import app.zalviria.RecordManager;

import app.resources.ResourceManager;

import app.statemachine.StateMachine;

import app.survey2.SurveySessionManager;

import app.task.TaskSession;

import app.tooltip.TaskHandler;

import timeline.TimelineLogger;

import app.touch.AutomaticTouchInterceptManager;

import app.uploadbar.UploadBarPresenter;

import zalviria.ZalviRiaUrls;

import intercept.ValidManager;

import app.evvotor.EvvoTorManager;

import virtualdisplay.VirtualDisplayHandler;
import dagger.MembersInjector;

/**
 * Abstract with only static members, so it is never instantiated. StudyHost is used without an
 * import, so it lives in this package, and every injected field must be non-private for these
 * assignments to compile.
 */
public abstract class ActivityMembersInjector implements MembersInjector {
  /**
   * Plain assignment, so a second call replaces the earlier reference.
   */
  public static void injectContext(StudyHost instance, Context value) {
    instance.context = value;
  }

  /**
   * This call runs host code and stores nothing, so calling it twice runs attachInnerBrowser
   * twice.
   */
  public static void injectAttachInnerBrowser( StudyHost instance) {
    instance.attachInnerBrowser();
  }

  public static void injectTimelineCallback(StudyHost instance, TimelineLogger value) {
    instance.timelineCallback = value;
  }

  /**
   * tooltipManager holds an app.tooltip.TaskHandler.
   */
  public static void injectTooltipManager(StudyHost instance, TaskHandler value) {
    instance.tooltipManager = value;
  }

  /**
   * The field named sessionStore holds an OperationQueueManager, and its declared type decides
   * what can be passed.
   */
  public static void injectSessionStore(StudyHost instance, OperationQueueManager value) {
    instance.sessionStore = value;
  }

  public static void injectEventManager(StudyHost instance, EventBuilder value) {
    instance.eventManager = value;
  }

  public static void injectChecklistManager(StudyHost instance,
      ChecklistManager value) {
    instance.checklistManager = value;
  }

  /**
   * studyManager is typed as SurveySessionManager.
   */
  public static void injectStudyManager(StudyHost instance, SurveySessionManager value) {
    instance.studyManager = value;
  }

  public static void injectUrlGenerator(StudyHost instance, ZalviRiaUrls value) {
    instance.urlGenerator = value;
  }

  /**
   * pageTracker receives the tracking.Database instance.
   */
  public static void injectPageTracker(StudyHost instance, Database value) {
    instance.pageTracker = value;
  }

  public static void injectRecordManager(StudyHost instance,RecordManager value) {
    instance.recordManager = value;
  }

  public static void injectClickStreamEventManager( StudyHost instance,ClickStreamEventManager value) {
    instance.clickStreamEventManager = value;
  }

  public static void injectValidManager(StudyHost instance, ValidManager value) {
    instance.validManager = value;
  }

  public static void injectTaskInfoManager( StudyHost instance,
      TaskSession value) {
    // taskInfoManager holds a TaskSession.
    instance.taskInfoManager = value;
  }

  public static void injectLog(StudyHost instance,Logger value) {
    instance.log = value;
  }

  public static void injectInnerBrowserManager(StudyHost instance,InnerBrowserManager value) {
    instance.innerBrowserManager = value;
  }

  public static void injectUploadBarManager(StudyHost instance,
      UploadBarPresenter value) {
    instance.uploadBarManager = value;
  }

  /**
   * taskElapsedTimeManager is filled with a DurationConverter.
   */
  public static void injectTaskElapsedTimeManager(StudyHost instance, DurationConverter value) {
    instance.taskElapsedTimeManager = value;
  }

  public static void injectInterceptManager(StudyHost instance, WelcomeInterceptManager value) {
    instance.interceptManager = value;
  }

  public static void injectEvvoTorManager( StudyHost instance,EvvoTorManager value) {
    instance.evvoTorManager = value;
  }

  public static void injectPresentationManager(StudyHost instance,PresentationManager value) {
    instance.presentationManager = value;
  }

  public static void injectActionFactory(StudyHost instance, ActionFactory value) {
    instance.actionFactory = value;
  }

  public static void injectStudyUtils( StudyHost instance
      , StudyUtils value) {
    instance.studyUtils = value;
  }

  public static void injectResourceManager(StudyHost instance,
      ResourceManager value) {
    instance.resourceManager = value;
  }

  /**
   * studyScheduler receives a ScreenHelper from app.support.
   */
  public static void injectStudyScheduler( StudyHost instance,
      ScreenHelper value) {
    instance.studyScheduler = value;
  }

  public static void injectAutomaticTouchInterceptManager( StudyHost instance,AutomaticTouchInterceptManager value) {
    instance.automaticTouchInterceptManager = value;
  }

  public static void injectStateMachine(StudyHost instance,
      StateMachine value) {
    instance.stateMachine = value;
  }

  public static void injectCookieFilter(StudyHost instance,CookieFilter value) {
    instance.cookieFilter = value;
  }

  public static void injectVirtualDisplayHandler( StudyHost instance,
      VirtualDisplayHandler value) {
    instance.virtualDisplayHandler = value;
  }

  public static void injectFaceTimeManager(StudyHost instance, FaceTimeManager value) {
    instance.faceTimeManager = value;
  }

  /**
   * appClosedDetector holds the AppSeldaNex value.
   */
  public static void injectAppClosedDetector( StudyHost instance,AppSeldaNex value) {
    instance.appClosedDetector = value;
  }

  /**
   * This field takes app.study2.OperationQueue, a different type from the OperationQueueManager
   * given to sessionStore.
   */
  public static void injectSyncHttpOperationQueue( StudyHost instance,OperationQueue value) {
    instance.syncHttpOperationQueue = value;
  }
}

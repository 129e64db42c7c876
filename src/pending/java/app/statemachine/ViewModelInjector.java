package app.statemachine;

import action.ActionFactory;

import app.seldanex.CoordinatorFactory;
import app.injection3.InnerBrowserManager;
import app.queue.OperationQueueManager;
import app.resources.ResourceManager;
import app.statemachine.providers.ProviderRegistry;
import app.study2.OperationQueue;
import app.support.AppInfo;
import app.support.DialogHelper;
import app.support.MediaPermissions;
import app.survey2.SurveySessionManager;
import app.task.TaskSession;
import app.tracking.AuthTokens;

import presentation.PresentationManager;

import logging.Logger;

import android.content.Context;

import com.zalviria.sdk.facetime.FaceTimeManager;

/**
 * Fills StateMachine's fields from nineteen providers. StateMachine is not imported, so it shares
 * this package, and its fields need at least package access.
 */
public final class ViewModelInjector implements kd.b_2 {

	private final Bd.a_2 registryProvider;

	private final Bd.a_2 sessionManagerProvider;

	private final Bd.a_2 resourceManagerProvider;

	private final Bd.a_2 innerBrowserManagerProvider;

	private final Bd.a_2 dialogHelperProvider;

	private final Bd.a_2 contextProvider;

	private final Bd.a_2 loggerProvider;

	private final Bd.a_2 presentationManagerProvider;

	private final Bd.a_2 operationQueueProvider;

	private final Bd.a_2 mediaPermissionsProvider;

	private final Bd.a_2 appInfoProvider;

	private final Bd.a_2 taskSessionProvider;

	private final Bd.a_2 uploadStoreProvider;

	private final Bd.a_2 faceTimeManagerProvider;

	private final Bd.a_2 queueManagerProvider;

	private final Bd.a_2 authTokensProvider;

	private final Bd.a_2 actionFactoryProvider;

	private final Bd.a_2 coordinatorFactoryProvider;

	private final Bd.a_2 sessionStoreProvider;

	/**
	 * Only stores the providers; nothing is resolved until injectFields runs.
	 */
	public ViewModelInjector(Bd.a_2 registryProvider, Bd.a_2 sessionManagerProvider, Bd.a_2 resourceManagerProvider, Bd.a_2 innerBrowserManagerProvider, Bd.a_2 dialogHelperProvider, Bd.a_2 contextProvider, Bd.a_2 loggerProvider, Bd.a_2 presentationManagerProvider, Bd.a_2 operationQueueProvider, Bd.a_2 mediaPermissionsProvider, Bd.a_2 appInfoProvider, Bd.a_2 taskSessionProvider, Bd.a_2 uploadStoreProvider, Bd.a_2 faceTimeManagerProvider, Bd.a_2 queueManagerProvider, Bd.a_2 authTokensProvider, Bd.a_2 actionFactoryProvider, Bd.a_2 coordinatorFactoryProvider, Bd.a_2 sessionStoreProvider) {
		this.registryProvider = registryProvider;
		this.sessionManagerProvider = sessionManagerProvider;
		this.resourceManagerProvider = resourceManagerProvider;
		this.innerBrowserManagerProvider = innerBrowserManagerProvider;
		this.dialogHelperProvider = dialogHelperProvider;
		this.contextProvider = contextProvider;
		this.loggerProvider = loggerProvider;
		this.presentationManagerProvider = presentationManagerProvider;
		this.operationQueueProvider = operationQueueProvider;
		this.mediaPermissionsProvider = mediaPermissionsProvider;
		this.appInfoProvider = appInfoProvider;
		this.taskSessionProvider = taskSessionProvider;
		this.uploadStoreProvider = uploadStoreProvider;
		this.faceTimeManagerProvider = faceTimeManagerProvider;
		this.queueManagerProvider = queueManagerProvider;
		this.authTokensProvider = authTokensProvider;
		this.actionFactoryProvider = actionFactoryProvider;
		this.coordinatorFactoryProvider = coordinatorFactoryProvider;
		this.sessionStoreProvider = sessionStoreProvider;
	}

	/**
	 * Arguments are passed to the constructor by position, not by name. For example, the third,
	 * uploadManager, becomes resourceManagerProvider, and the eleventh, router, becomes
	 * appInfoProvider. Keep the order identical to the constructor's.
	 */
	public static kd.b_2 create(Bd.a_2 stateFactory, Bd.a_2 studyManager, Bd.a_2 uploadManager, Bd.a_2 interventionStore, Bd.a_2 alertUtils, Bd.a_2 context, Bd.a_2 logger, Bd.a_2 presentationManager, Bd.a_2 queue, Bd.a_2 permissionsUtils, Bd.a_2 router, Bd.a_2 taskInfoManager, Bd.a_2 checkListManager, Bd.a_2 faceTimeManager, Bd.a_2 audioManager, Bd.a_2 networkAdapter, Bd.a_2 reportSink, Bd.a_2 reporter, Bd.a_2 sessionStore) {
		return new ViewModelInjector(stateFactory, studyManager, uploadManager, interventionStore, alertUtils, context, logger, presentationManager, queue, permissionsUtils, router, taskInfoManager, checkListManager, faceTimeManager, audioManager, networkAdapter, reportSink, reporter, sessionStore);
	}

	/**
	 * Setter names do not follow the fields they write, so go by the assignment. For example,
	 * setClock writes resourceManager and setLogger writes coordinatorFactory.
	 */
	public static void setReportSink(StateMachine stateMachine, ActionFactory reporter) {
		stateMachine.actionFactory = reporter;
	}

	public static void setEventBus(StateMachine stateMachine, DialogHelper alertUtils) {
		stateMachine.alertUtils = alertUtils;
	}

	public static void setContext(StateMachine stateMachine, Context context) {
		stateMachine.context = context;
	}

	public static void setRouter(StateMachine stateMachine, AppInfo appInfo) {
		stateMachine.appInfo = appInfo;
	}

	/**
	 * Takes a kd.a_2 rather than a resolved object; injectFields obtains it from ud.b_2.a.
	 */
	public static void setSessionStore(StateMachine stateMachine, kd.a_2 sessionStore) {
		stateMachine.chatHeadsManager = sessionStore;
	}

	/**
	 * Takes a kd.a_2 as well, also obtained from ud.b_2.a in injectFields.
	 */
	public static void setUploadStore(StateMachine stateMachine, kd.a_2 uploadStore) {
		stateMachine.checkListManager = uploadStore;
	}

	public static void setLogger(StateMachine stateMachine, CoordinatorFactory logger) {
		stateMachine.coordinatorFactory = logger;
	}

	public static void setFaceTime(StateMachine stateMachine, FaceTimeManager faceTime) {
		stateMachine.faceTimeManager = faceTime;
	}

	public static void setNavigator(StateMachine stateMachine, InnerBrowserManager navigator) {
		stateMachine.innerBrowserManager = navigator;
	}

	public static void setCheckStore(StateMachine stateMachine, Logger checkStore) {
		stateMachine.log = checkStore;
	}

	public static void setStatusSource(StateMachine stateMachine, MediaPermissions permissionsUtils) {
		stateMachine.permissionsUtils = permissionsUtils;
	}

	public static void setPresenter(StateMachine stateMachine, PresentationManager presenter) {
		stateMachine.presentationManager = presenter;
	}

	public static void setAudioSink(StateMachine stateMachine, OperationQueueManager queueManager) {
		stateMachine.queueManager = queueManager;
	}

	public static void setClock(StateMachine stateMachine, ResourceManager resourceManager) {
		stateMachine.resourceManager = resourceManager;
	}

	public static void setRepository(StateMachine stateMachine, ProviderRegistry stateFactory) {
		stateMachine.stateFactory = stateFactory;
	}

	public static void setPreferences(StateMachine stateMachine, SurveySessionManager studyManager) {
		stateMachine.studyManager = studyManager;
	}

	public static void setSchedule(StateMachine stateMachine, OperationQueue syncHttpOperationQueue) {
		stateMachine.syncHttpOperationQueue = syncHttpOperationQueue;
	}

	public static void setPermissions(StateMachine stateMachine, AuthTokens systemInformationPacket) {
		stateMachine.systemInformationPacket = systemInformationPacket;
	}

	public static void setLocale(StateMachine stateMachine, TaskSession taskInfoManager) {
		stateMachine.taskInfoManager = taskInfoManager;
	}

	@Override
	public void injectMembers(Object instance) {
		this.injectFields((StateMachine)instance);
	}

	/**
	 * Calls get() once on each provider per injection.
	 */
	public void injectFields(StateMachine stateMachine) {
		// Each cast throws ClassCastException if a provider yields the wrong type. A null result
		// passes through and is stored as is.
		setRepository(stateMachine, (ProviderRegistry)this.registryProvider.get());
		setPreferences(stateMachine, (SurveySessionManager)this.sessionManagerProvider.get());
		setClock(stateMachine, (ResourceManager)this.resourceManagerProvider.get());
		setNavigator(stateMachine, (InnerBrowserManager)this.innerBrowserManagerProvider.get());
		setEventBus(stateMachine, (DialogHelper)this.dialogHelperProvider.get());
		setContext(stateMachine, (Context)this.contextProvider.get());
		setCheckStore(stateMachine, (Logger)this.loggerProvider.get());
		setPresenter(stateMachine, (PresentationManager)this.presentationManagerProvider.get());
		setSchedule(stateMachine, (OperationQueue)this.operationQueueProvider.get());
		setStatusSource(stateMachine, (MediaPermissions)this.mediaPermissionsProvider.get());
		setRouter(stateMachine, (AppInfo)this.appInfoProvider.get());
		setLocale(stateMachine, (TaskSession)this.taskSessionProvider.get());
		// uploadStoreProvider is handed whole to ud.b_2.a instead of calling get(), and its result
		// is stored.
		setUploadStore(stateMachine, ud.b_2.a(this.uploadStoreProvider));
		setFaceTime(stateMachine, (FaceTimeManager)this.faceTimeManagerProvider.get());
		setAudioSink(stateMachine, (OperationQueueManager)this.queueManagerProvider.get());
		setPermissions(stateMachine, (AuthTokens)this.authTokensProvider.get());
		setReportSink(stateMachine, (ActionFactory)this.actionFactoryProvider.get());
		setLogger(stateMachine, (CoordinatorFactory)this.coordinatorFactoryProvider.get());
		// As with uploadStore, sessionStoreProvider is handed whole to ud.b_2.a.
		setSessionStore(stateMachine, ud.b_2.a(this.sessionStoreProvider));
	}
}

/*
 * Injects nineteen dependencies into a StateMachine's fields, each from its own Provider held in a
 * final field and reused by every injection this instance performs. injectMembers casts the target
 * and calls injectFields, which assigns the fields in a fixed order through public static setters.
 * Seventeen fields receive an object resolved immediately with get(). The two Lazy fields,
 * checkListManager and chatHeadsManager, receive DoubleCheck.lazy wrappers, so their providers are
 * not consulted until StateMachine reads them. Several provider names differ from the field they
 * feed, which the setter comments record.
 */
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
import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ViewModelInjector implements MembersInjector {

	/**
	 * Each provider below is read at most once per injectFields call; the two lazy ones are not
	 * read there at all.
	 */
	private final Provider registryProvider;

	private final Provider sessionManagerProvider;

	private final Provider resourceManagerProvider;

	private final Provider innerBrowserManagerProvider;

	private final Provider dialogHelperProvider;

	private final Provider contextProvider;

	private final Provider loggerProvider;

	private final Provider presentationManagerProvider;

	private final Provider operationQueueProvider;

	private final Provider mediaPermissionsProvider;

	private final Provider appInfoProvider;

	private final Provider taskSessionProvider;

	/**
	 * Supplies the Lazy stored as checkListManager; nothing calls its get() during injection.
	 */
	private final Provider uploadStoreProvider;

	private final Provider faceTimeManagerProvider;

	private final Provider queueManagerProvider;

	private final Provider authTokensProvider;

	private final Provider actionFactoryProvider;

	private final Provider coordinatorFactoryProvider;

	/**
	 * Supplies the Lazy stored as chatHeadsManager, likewise untouched during injection.
	 */
	private final Provider sessionStoreProvider;

	/**
	 * Positional like create: every parameter is a raw Provider, so two swapped arguments still
	 * compile. The mistake surfaces only as a ClassCastException in injectFields, or, for the two
	 * lazy providers, wherever StateMachine first reads them.
	 */
	public ViewModelInjector(Provider registryProvider, Provider sessionManagerProvider, Provider resourceManagerProvider, Provider innerBrowserManagerProvider, Provider dialogHelperProvider, Provider contextProvider, Provider loggerProvider, Provider presentationManagerProvider, Provider operationQueueProvider, Provider mediaPermissionsProvider, Provider appInfoProvider, Provider taskSessionProvider, Provider uploadStoreProvider, Provider faceTimeManagerProvider, Provider queueManagerProvider, Provider authTokensProvider, Provider actionFactoryProvider, Provider coordinatorFactoryProvider, Provider sessionStoreProvider) {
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
	 * Forwards its nineteen providers to the constructor in the same order.
	 */
	public static MembersInjector create(Provider registryProvider, Provider sessionManagerProvider, Provider resourceManagerProvider, Provider innerBrowserManagerProvider, Provider dialogHelperProvider, Provider contextProvider, Provider loggerProvider, Provider presentationManagerProvider, Provider operationQueueProvider, Provider mediaPermissionsProvider, Provider appInfoProvider, Provider taskSessionProvider, Provider uploadStoreProvider, Provider faceTimeManagerProvider, Provider queueManagerProvider, Provider authTokensProvider, Provider actionFactoryProvider, Provider coordinatorFactoryProvider, Provider sessionStoreProvider) {
		return new ViewModelInjector(registryProvider, sessionManagerProvider, resourceManagerProvider, innerBrowserManagerProvider, dialogHelperProvider, contextProvider, loggerProvider, presentationManagerProvider, operationQueueProvider, mediaPermissionsProvider, appInfoProvider, taskSessionProvider, uploadStoreProvider, faceTimeManagerProvider, queueManagerProvider, authTokensProvider, actionFactoryProvider, coordinatorFactoryProvider, sessionStoreProvider);
	}

	/**
	 * Each setter is public and static, so one field can be assigned without running injectFields.
	 * StateMachine's fields must stay visible to this package for these direct writes to compile.
	 */
	public static void setActionFactory(StateMachine stateMachine, ActionFactory actionFactory) {
		stateMachine.actionFactory = actionFactory;
	}

	/**
	 * Receives the DialogHelper from dialogHelperProvider under the field name alertUtils.
	 */
	public static void setAlertUtils(StateMachine stateMachine, DialogHelper alertUtils) {
		stateMachine.alertUtils = alertUtils;
	}

	public static void setContext(StateMachine stateMachine, Context context) {
		stateMachine.context = context;
	}

	public static void setAppInfo(StateMachine stateMachine, AppInfo appInfo) {
		stateMachine.appInfo = appInfo;
	}

	/**
	 * Takes a Lazy rather than a resolved object; injectFields obtains it from DoubleCheck.lazy.
	 */
	public static void setChatHeadsManager(StateMachine stateMachine, Lazy chatHeadsManager) {
		// The stored Lazy resolves sessionStoreProvider on its first get() and returns that same
		// object on later calls.
		stateMachine.chatHeadsManager = chatHeadsManager;
	}

	/**
	 * Takes a Lazy as well, also obtained from DoubleCheck.lazy in injectFields.
	 */
	public static void setCheckListManager(StateMachine stateMachine, Lazy checkListManager) {
		// Same caching as chatHeadsManager, backed by uploadStoreProvider.
		stateMachine.checkListManager = checkListManager;
	}

	public static void setCoordinatorFactory(StateMachine stateMachine, CoordinatorFactory coordinatorFactory) {
		stateMachine.coordinatorFactory = coordinatorFactory;
	}

	public static void setFaceTimeManager(StateMachine stateMachine, FaceTimeManager faceTime) {
		stateMachine.faceTimeManager = faceTime;
	}

	public static void setInnerBrowserManager(StateMachine stateMachine, InnerBrowserManager innerBrowserManager) {
		stateMachine.innerBrowserManager = innerBrowserManager;
	}

	/**
	 * Fed from loggerProvider.
	 */
	public static void setLog(StateMachine stateMachine, Logger log) {
		stateMachine.log = log;
	}

	/**
	 * Fed from mediaPermissionsProvider.
	 */
	public static void setPermissionsUtils(StateMachine stateMachine, MediaPermissions permissionsUtils) {
		stateMachine.permissionsUtils = permissionsUtils;
	}

	public static void setPresentationManager(StateMachine stateMachine, PresentationManager presenter) {
		stateMachine.presentationManager = presenter;
	}

	public static void setQueueManager(StateMachine stateMachine, OperationQueueManager queueManager) {
		stateMachine.queueManager = queueManager;
	}

	public static void setResourceManager(StateMachine stateMachine, ResourceManager resourceManager) {
		stateMachine.resourceManager = resourceManager;
	}

	/**
	 * Fed from registryProvider; the ProviderRegistry lands in a field named stateFactory.
	 */
	public static void setStateFactory(StateMachine stateMachine, ProviderRegistry stateFactory) {
		stateMachine.stateFactory = stateFactory;
	}

	/**
	 * Fed from sessionManagerProvider.
	 */
	public static void setStudyManager(StateMachine stateMachine, SurveySessionManager studyManager) {
		stateMachine.studyManager = studyManager;
	}

	/**
	 * Fed from operationQueueProvider.
	 */
	public static void setSyncHttpOperationQueue(StateMachine stateMachine, OperationQueue syncHttpOperationQueue) {
		stateMachine.syncHttpOperationQueue = syncHttpOperationQueue;
	}

	/**
	 * Fed from authTokensProvider; the AuthTokens object is stored as systemInformationPacket.
	 */
	public static void setSystemInformationPacket(StateMachine stateMachine, AuthTokens systemInformationPacket) {
		stateMachine.systemInformationPacket = systemInformationPacket;
	}

	/**
	 * Fed from taskSessionProvider.
	 */
	public static void setTaskInfoManager(StateMachine stateMachine, TaskSession taskInfoManager) {
		stateMachine.taskInfoManager = taskInfoManager;
	}

	@Override
	public void injectMembers(Object instance) {
		// Any object other than a StateMachine fails this cast with ClassCastException before a
		// field is set.
		this.injectFields((StateMachine)instance);
	}

	public void injectFields(StateMachine stateMachine) {
		// Fields are set one at a time in this order, so a throwing get() leaves earlier fields
		// assigned and later ones unchanged. For example, if innerBrowserManagerProvider, the
		// fourth, throws, stateFactory, studyManager and resourceManager are already set and the
		// other sixteen fields are untouched.
		setStateFactory(stateMachine, (ProviderRegistry)this.registryProvider.get());
		setStudyManager(stateMachine, (SurveySessionManager)this.sessionManagerProvider.get());
		setResourceManager(stateMachine, (ResourceManager)this.resourceManagerProvider.get());
		setInnerBrowserManager(stateMachine, (InnerBrowserManager)this.innerBrowserManagerProvider.get());
		setAlertUtils(stateMachine, (DialogHelper)this.dialogHelperProvider.get());
		setContext(stateMachine, (Context)this.contextProvider.get());
		setLog(stateMachine, (Logger)this.loggerProvider.get());
		setPresentationManager(stateMachine, (PresentationManager)this.presentationManagerProvider.get());
		setSyncHttpOperationQueue(stateMachine, (OperationQueue)this.operationQueueProvider.get());
		setPermissionsUtils(stateMachine, (MediaPermissions)this.mediaPermissionsProvider.get());
		setAppInfo(stateMachine, (AppInfo)this.appInfoProvider.get());
		setTaskInfoManager(stateMachine, (TaskSession)this.taskSessionProvider.get());
		// uploadStoreProvider is handed whole to DoubleCheck.lazy instead of calling get(), and its result
		// is stored.
		setCheckListManager(stateMachine, DoubleCheck.lazy(this.uploadStoreProvider));
		setFaceTimeManager(stateMachine, (FaceTimeManager)this.faceTimeManagerProvider.get());
		setQueueManager(stateMachine, (OperationQueueManager)this.queueManagerProvider.get());
		setSystemInformationPacket(stateMachine, (AuthTokens)this.authTokensProvider.get());
		setActionFactory(stateMachine, (ActionFactory)this.actionFactoryProvider.get());
		setCoordinatorFactory(stateMachine, (CoordinatorFactory)this.coordinatorFactoryProvider.get());
		// As with uploadStoreProvider, sessionStoreProvider is handed whole to DoubleCheck.lazy.
		setChatHeadsManager(stateMachine, DoubleCheck.lazy(this.sessionStoreProvider));
	}
}

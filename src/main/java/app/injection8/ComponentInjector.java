/*
 * Fills nine fields of a FloatingBarController in the Dagger members-injection style. The
 * constructor keeps nine providers. injectMembers casts its argument and calls
 * injectAllDependencies, which takes one value from each provider and passes it to a static setter
 * that writes the matching field. The static setters can also be called alone to set one field
 * without any provider. Each provider's get() is called once per injection, so whether a new or
 * shared object arrives depends on how that provider was bound.
 */
package app.injection8;

import dagger.MembersInjector;
import javax.inject.Provider;

import app.resources.ResourceManager;

import logging.Logger;

import app.support.ScreenHelper;

import app.zalviria.RecordManager;

import com.zalviria.sdk.facetime.FaceTimeManager;

import app.statemachine.StateMachine;

import action.ActionFactory;

import app.survey2.SurveySessionManager;

public final class ComponentInjector implements MembersInjector {
    /**
     * Providers are paired with target fields by position in injectAllDependencies, not by name:
     * the first constructor argument feeds the logger, the second the resources manager, and so
     * on, with the ninth feeding deviceUtils.
     */
    private final Provider settingsProvider;
    private final Provider fileProvider;
    private final Provider stateProvider;
    private final Provider httpProvider;
    private final Provider facetimeProvider;
    private final Provider studyProvider;
    private final Provider taskProvider;
    private final Provider loggerProvider;
    private final Provider tokenProvider;

    public ComponentInjector(Provider settingsProvider, Provider fileProvider, Provider stateProvider, Provider httpProvider, Provider facetimeProvider, Provider studyProvider, Provider taskProvider, Provider loggerProvider, Provider tokenProvider) {
        this.settingsProvider = settingsProvider;
        this.fileProvider = fileProvider;
        this.stateProvider = stateProvider;
        this.httpProvider = httpProvider;
        this.facetimeProvider = facetimeProvider;
        this.studyProvider = studyProvider;
        this.taskProvider = taskProvider;
        this.loggerProvider = loggerProvider;
        this.tokenProvider = tokenProvider;
    }

    /**
     * Only forwards to the constructor, so the same argument order applies.
     */
    public static MembersInjector create(Provider settingsProvider, Provider fileProvider, Provider stateProvider, Provider httpProvider, Provider facetimeProvider, Provider studyProvider, Provider taskProvider, Provider loggerProvider, Provider tokenProvider) {
        return new ComponentInjector(settingsProvider, fileProvider, stateProvider, httpProvider, facetimeProvider, studyProvider, taskProvider, loggerProvider, tokenProvider);
    }

    public static void injectActionFactory(FloatingBarController fb, ActionFactory actionFactory) {
        fb.actionFactory = actionFactory;
    }

    public static void injectDeviceUtils(FloatingBarController fb, ScreenHelper screenHelper) {
        fb.deviceUtils = screenHelper;
    }

    public static void injectFaceTimeManager(FloatingBarController fb, FaceTimeManager faceTimeManager) {
        fb.faceTimeManager = faceTimeManager;
    }

    public static void injectFloatingBarModelMapper(FloatingBarController fb, FloatingBarModelMapper mapper) {
        fb.floatingBarModelMapper = mapper;
    }

    public static void injectLogger(FloatingBarController fb, Logger logger) {
        fb.logger = logger;
    }

    public static void injectRecordManager(FloatingBarController fb, RecordManager recordManager) {
        fb.recordManager = recordManager;
    }

    public static void injectResourcesManager(FloatingBarController fb, ResourceManager resourceManager) {
        fb.resourcesManager = resourceManager;
    }

    public static void injectStateMachine(FloatingBarController fb, StateMachine stateMachine) {
        fb.stateMachine = stateMachine;
    }

    public static void injectTaskManager(FloatingBarController fb, SurveySessionManager surveySessionManager) {
        fb.taskManager = surveySessionManager;
    }

    /**
     * Fields are set in a fixed order, logger first and deviceUtils last; if a provider returns a
     * value of another type, the cast throws ClassCastException and the fields set before it stay
     * set.
     */
    public void injectAllDependencies(FloatingBarController instance) {
        injectLogger(instance, (Logger) this.settingsProvider.get());
        injectResourcesManager(instance, (ResourceManager) this.fileProvider.get());
        injectRecordManager(instance, (RecordManager) this.stateProvider.get());
        injectTaskManager(instance, (SurveySessionManager) this.httpProvider.get());
        injectFaceTimeManager(instance, (FaceTimeManager) this.facetimeProvider.get());
        injectFloatingBarModelMapper(instance, (FloatingBarModelMapper) this.studyProvider.get());
        injectStateMachine(instance, (StateMachine) this.taskProvider.get());
        injectActionFactory(instance, (ActionFactory) this.loggerProvider.get());
        injectDeviceUtils(instance, (ScreenHelper) this.tokenProvider.get());
    }

    @Override
    public void injectMembers(Object obj) {
        // Any object that is not a FloatingBarController makes this cast throw ClassCastException
        // before any field is written.
        injectAllDependencies((FloatingBarController) obj);
    }
}

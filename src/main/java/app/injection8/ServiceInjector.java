/*
 * Applies the same members-injection pattern to a FloatingBarModelMapper with two providers.
 * injectMembers casts its argument, and injectAllDependencies sets taskSession from the first
 * provider and then surveySessionManager from the second.
 */
package app.injection8;

import dagger.MembersInjector;
import javax.inject.Provider;

import app.survey2.SurveySessionManager;

import app.task.TaskSession;

public final class ServiceInjector implements MembersInjector {
    private final Provider taskSessionProvider;
    private final Provider surveySessionManagerProvider;

    public ServiceInjector(Provider taskSessionProvider, Provider surveySessionManagerProvider) {
        this.taskSessionProvider = taskSessionProvider;
        this.surveySessionManagerProvider = surveySessionManagerProvider;
    }

    public static MembersInjector create(Provider taskSessionProvider, Provider surveySessionManagerProvider) {
        return new ServiceInjector(taskSessionProvider, surveySessionManagerProvider);
    }

    public static void injectSurveySessionManager(FloatingBarModelMapper ssb, SurveySessionManager surveySessionManager) {
        ssb.surveySessionManager = surveySessionManager;
    }

    public static void injectTaskSession(FloatingBarModelMapper ssb, TaskSession taskSession) {
        ssb.taskSession = taskSession;
    }

    /**
     * Each call asks both providers again through get() and overwrites both fields, so injecting
     * the same mapper twice replaces earlier values.
     */
    public void injectAllDependencies(FloatingBarModelMapper instance) {
        injectTaskSession(instance, (TaskSession) this.taskSessionProvider.get());
        injectSurveySessionManager(instance, (SurveySessionManager) this.surveySessionManagerProvider.get());
    }

    @Override
    public void injectMembers(Object obj) {
        injectAllDependencies((FloatingBarModelMapper) obj);
    }
}

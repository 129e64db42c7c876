/*
 * Sets the seven collaborator fields of a LogEntry from javax.inject Providers, so that a LogEntry
 * built with its no-argument constructor can then run fill(). create() and the constructor only
 * store the providers. injectMembers() casts its argument and calls injectFields(), which calls
 * get() on each provider and hands the result to the matching static setter. The static setters
 * can also be called directly to set a single field.
 */
package logging;

import app.support.AppInfo;
import app.support.ConnectivityUtils;
import app.support.StudyUtils;
import app.survey2.SurveySessionManager;
import app.task.TaskSession;
import app.evvotor.EvvoTorManager;
import intercept.StudyModel;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class LogEntryInjector implements MembersInjector {
    /**
     * These are raw Providers, and injectFields() casts each get() result. A provider yielding the
     * wrong type therefore fails there with ClassCastException, not when the injector is
     * constructed.
     */
    private final Provider surveySessionManagerProvider;
    private final Provider taskSessionProvider;
    private final Provider evvoTorManagerProvider;
    private final Provider studyUtilsProvider;
    private final Provider appInfoProvider;
    private final Provider connectivityUtilsProvider;
    private final Provider studyModelProvider;

    /**
     * Arguments are stored by position. Passing two providers in swapped order compiles but fails
     * with ClassCastException in injectFields().
     */
    public LogEntryInjector(Provider surveySessionManagerProvider, Provider taskSessionProvider, Provider evvoTorManagerProvider,
                            Provider studyUtilsProvider, Provider appInfoProvider, Provider connectivityUtilsProvider, Provider studyModelProvider) {
        this.surveySessionManagerProvider = surveySessionManagerProvider;
        this.taskSessionProvider = taskSessionProvider;
        this.evvoTorManagerProvider = evvoTorManagerProvider;
        this.studyUtilsProvider = studyUtilsProvider;
        this.appInfoProvider = appInfoProvider;
        this.connectivityUtilsProvider = connectivityUtilsProvider;
        this.studyModelProvider = studyModelProvider;
    }

    /**
     * Returns the injector typed as the raw MembersInjector interface.
     */
    public static MembersInjector create(Provider surveySessionManagerProvider, Provider taskSessionProvider, Provider evvoTorManagerProvider,
                                Provider studyUtilsProvider, Provider appInfoProvider, Provider connectivityUtilsProvider, Provider studyModelProvider) {
        return new LogEntryInjector(surveySessionManagerProvider, taskSessionProvider, evvoTorManagerProvider, studyUtilsProvider, appInfoProvider, connectivityUtilsProvider, studyModelProvider);
    }

    /**
     * Each static setter writes one package-private LogEntry field without checks. A null value is
     * accepted here and only causes a failure when fill() uses it.
     */
    public static void setAppInfo(LogEntry instance, AppInfo appInfo) {
        instance.appInfo = appInfo;
    }

    public static void setConnectivityUtils(LogEntry instance, ConnectivityUtils connectivityUtils) {
        instance.connectivityUtils = connectivityUtils;
    }

    public static void setStudyModel(LogEntry instance, StudyModel studyModel) {
        instance.studyModel = studyModel;
    }

    public static void setSurveySessionManager(LogEntry instance, SurveySessionManager surveySessionManager) {
        instance.surveySessionManager = surveySessionManager;
    }

    public static void setStudyUtils(LogEntry instance, StudyUtils studyUtils) {
        instance.studyUtils = studyUtils;
    }

    public static void setTaskSession(LogEntry instance, TaskSession taskSession) {
        instance.taskSession = taskSession;
    }

    public static void setEvvoTorManager(LogEntry instance, EvvoTorManager evvoTorManager) {
        instance.evvoTorManager = evvoTorManager;
    }

    /**
     * Calls get() on every provider each time it runs, so each LogEntry receives whatever instance
     * the provider returns at that moment.
     */
    public void injectFields(LogEntry instance) {

        setSurveySessionManager(instance, (SurveySessionManager) this.surveySessionManagerProvider.get());
		setTaskSession(instance, (TaskSession) this.taskSessionProvider.get());
		setEvvoTorManager(instance, (EvvoTorManager) this.evvoTorManagerProvider.get());
		setStudyUtils(instance, (StudyUtils) this.studyUtilsProvider.get());
        setAppInfo(instance, (AppInfo) appInfoProvider.get());
        setConnectivityUtils(instance, (ConnectivityUtils) connectivityUtilsProvider.get());
        setStudyModel(instance, (StudyModel) studyModelProvider.get());
    }


    /**
     * This is the entry point reached through the MembersInjector interface; any object that is
     * not a LogEntry throws ClassCastException.
     */
    @Override
    public void injectMembers(Object instance) {
        injectFields((LogEntry) instance);
    }
}

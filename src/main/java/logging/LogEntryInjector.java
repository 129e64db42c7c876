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

/**
 * Copies one object from each of seven providers into a LogEntry's fields. It runs for each entry,
 * so each entry gets what the providers return at that moment.
 */
public final class LogEntryInjector implements MembersInjector {
    private final Provider appInfoProvider;
    private final Provider netInfoProvider;
    private final Provider studyInfoProvider;
    private final Provider sessionProvider;
    private final Provider configProvider;
    private final Provider storeProvider;
    private final Provider serviceInfoProvider;

    /**
     * All seven parameters share one type, so swapping them still compiles. The mistake only shows
     * as a ClassCastException in injectFields().
     */
    public LogEntryInjector(Provider appInfoProvider, Provider netInfoProvider, Provider studyInfoProvider,
                            Provider sessionProvider, Provider configProvider, Provider storeProvider, Provider serviceInfoProvider) {
        this.appInfoProvider = appInfoProvider;
        this.netInfoProvider = netInfoProvider;
        this.studyInfoProvider = studyInfoProvider;
        this.sessionProvider = sessionProvider;
        this.configProvider = configProvider;
        this.storeProvider = storeProvider;
        this.serviceInfoProvider = serviceInfoProvider;
    }

    /**
     * Static factory equivalent to the constructor; it keeps the same argument order.
     */
    public static MembersInjector create(Provider appInfoProvider, Provider netInfoProvider, Provider studyInfoProvider,
                                Provider sessionProvider, Provider configProvider, Provider storeProvider, Provider serviceInfoProvider) {
        return new LogEntryInjector(appInfoProvider, netInfoProvider, studyInfoProvider, sessionProvider, configProvider, storeProvider, serviceInfoProvider);
    }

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
     * Each cast fixes the type its provider must return. Every provider's get() is called on each
     * injection.
     */
    public void injectFields(LogEntry instance) {

        setSurveySessionManager(instance, (SurveySessionManager) this.appInfoProvider.get());
		setTaskSession(instance, (TaskSession) this.netInfoProvider.get());
		setEvvoTorManager(instance, (EvvoTorManager) this.studyInfoProvider.get());
		setStudyUtils(instance, (StudyUtils) this.sessionProvider.get());
        setAppInfo(instance, (AppInfo) configProvider.get());
        setConnectivityUtils(instance, (ConnectivityUtils) storeProvider.get());
        setStudyModel(instance, (StudyModel) serviceInfoProvider.get());
    }


    @Override
    public void injectMembers(Object instance) {
        // The instance must be a LogEntry, or a ClassCastException is thrown.
        injectFields((LogEntry) instance);
    }
}

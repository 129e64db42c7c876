package zalviria;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import intercept.StudyModel;

/**
 * Fills a ZalviRiaConfig. studyModel must be set before setCdnFromToken or getCdnUrl is used.
 */
public final class ZalviRiaConfigInjector implements MembersInjector {
    private final Provider loggerProvider;
    private final Provider studyModelProvider;

    public ZalviRiaConfigInjector(Provider loggerProvider, Provider studyModelProvider) {
        this.loggerProvider = loggerProvider;
        this.studyModelProvider = studyModelProvider;
    }

    public static MembersInjector create(Provider loggerProvider, Provider studyModelProvider) {
        return new ZalviRiaConfigInjector(loggerProvider, studyModelProvider);
    }

    public static void injectLogger(ZalviRiaConfig zalviRiaConfig, Lazy loggerProvider) {
        zalviRiaConfig.loggerProvider = loggerProvider;
    }

    public static void injectStudyModel(ZalviRiaConfig zalviRiaConfig, StudyModel studyModel) {
        zalviRiaConfig.studyModel = studyModel;
    }

    public void injectZalviRiaConfig(ZalviRiaConfig zalviRiaConfig) {
        // The logger is passed as a wrapped provider and resolved only when setDataCenter logs.
        injectLogger(zalviRiaConfig, DoubleCheck.lazy(this.loggerProvider));
        injectStudyModel(zalviRiaConfig, (StudyModel) this.studyModelProvider.get());
    }

    @Override
    public void injectMembers(Object obj) {
        injectZalviRiaConfig((ZalviRiaConfig) obj);
    }
}

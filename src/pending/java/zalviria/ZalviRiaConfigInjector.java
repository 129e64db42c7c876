package zalviria;

import Bd.a_2;
import intercept.StudyModel;
import kd.b_2;

/**
 * Fills a ZalviRiaConfig. storage must be set before setCdnFromToken or getCdnUrl is used.
 */
public final class ZalviRiaConfigInjector implements b_2 {
    private final a_2 loggerProvider;
    private final a_2 storageProvider;

    public ZalviRiaConfigInjector(a_2 provider, a_2 provider2) {
        this.loggerProvider = provider;
        this.storageProvider = provider2;
    }

    public static b_2 create(a_2 provider, a_2 provider2) {
        return new ZalviRiaConfigInjector(provider, provider2);
    }

    public static void injectLogger(ZalviRiaConfig zalviRiaConfig, kd.a_2 settings) {
        zalviRiaConfig.loggerProvider = settings;
    }

    public static void injectStorage(ZalviRiaConfig zalviRiaConfig, StudyModel storage) {
        zalviRiaConfig.storage = storage;
    }

    public void injectZalviRiaConfig(ZalviRiaConfig zalviRiaConfig) {
        // The logger is passed as a wrapped provider and resolved only when setDataCenter logs.
        injectLogger(zalviRiaConfig, ud.b_2.a(this.loggerProvider));
        injectStorage(zalviRiaConfig, (StudyModel) this.storageProvider.get());
    }

    @Override
    public void injectMembers(Object obj) {
        injectZalviRiaConfig((ZalviRiaConfig) obj);
    }
}

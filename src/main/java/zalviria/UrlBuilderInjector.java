/*
 * Member injector that fills a ZalviRiaUrls with the ZalviRiaConfig it reads every server address
 * from and the ScreenHelper its SDK addresses consult. Both providers are resolved on each
 * injection, config first. ZalviRiaUrls dereferences both fields without null checks, so it must
 * go through injectZalviRiaUrls before any address getter is called.
 */
package zalviria;

import dagger.MembersInjector;
import javax.inject.Provider;
import app.support.ScreenHelper;

/**
 * screenHelperProvider must yield a ScreenHelper, which getSdkSuffix and getSdkUrl query for tablet
 * layout.
 */
public final class UrlBuilderInjector implements MembersInjector {
    private final Provider configProvider;
    private final Provider screenHelperProvider;

    public UrlBuilderInjector(Provider configProvider, Provider screenHelperProvider) {
        this.configProvider = configProvider;
        this.screenHelperProvider = screenHelperProvider;
    }

    public static MembersInjector create(Provider configProvider, Provider screenHelperProvider) {
        return new UrlBuilderInjector(configProvider, screenHelperProvider);
    }

    /**
     * These static setters write one field each and resolve nothing.
     */
    public static void injectConfig(ZalviRiaUrls zalviRiaUrls, ZalviRiaConfig zalviRiaConfig) {
        zalviRiaUrls.urlConfig = zalviRiaConfig;
    }

    public static void injectScreenHelper(ZalviRiaUrls zalviRiaUrls, ScreenHelper screenHelper) {
        zalviRiaUrls.screenHelper = screenHelper;
    }

    public void injectZalviRiaUrls(ZalviRiaUrls zalviRiaUrls) {
        injectConfig(zalviRiaUrls, (ZalviRiaConfig) this.configProvider.get());
        injectScreenHelper(zalviRiaUrls, (ScreenHelper) this.screenHelperProvider.get());
    }

    @Override
    public void injectMembers(Object obj) {
        // Other object types fail the cast with ClassCastException.
        injectZalviRiaUrls((ZalviRiaUrls) obj);
    }
}

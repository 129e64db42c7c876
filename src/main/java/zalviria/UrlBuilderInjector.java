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

    public UrlBuilderInjector(Provider provider, Provider provider2) {
        this.configProvider = provider;
        this.screenHelperProvider = provider2;
    }

    public static MembersInjector create(Provider provider, Provider provider2) {
        return new UrlBuilderInjector(provider, provider2);
    }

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
        injectZalviRiaUrls((ZalviRiaUrls) obj);
    }
}

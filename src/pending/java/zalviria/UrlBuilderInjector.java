package zalviria;

import Bd.a_2;
import app.support.ScreenHelper;
import kd.b_2;

/**
 * tokenProvider must yield a ScreenHelper, which getSdkSuffix and getSdkUrl query for tablet
 * layout.
 */
public final class UrlBuilderInjector implements b_2 {
    private final a_2 configProvider;
    private final a_2 tokenProvider;

    public UrlBuilderInjector(a_2 provider, a_2 provider2) {
        this.configProvider = provider;
        this.tokenProvider = provider2;
    }

    public static b_2 create(a_2 provider, a_2 provider2) {
        return new UrlBuilderInjector(provider, provider2);
    }

    public static void injectConfig(ZalviRiaUrls zalviRiaUrls, ZalviRiaConfig zalviRiaConfig) {
        zalviRiaUrls.urlConfig = zalviRiaConfig;
    }

    public static void injectFlags(ZalviRiaUrls zalviRiaUrls, ScreenHelper screenHelper) {
        zalviRiaUrls.featureFlags = screenHelper;
    }

    public void injectZalviRiaUrls(ZalviRiaUrls zalviRiaUrls) {
        injectConfig(zalviRiaUrls, (ZalviRiaConfig) this.configProvider.get());
        injectFlags(zalviRiaUrls, (ScreenHelper) this.tokenProvider.get());
    }

    @Override
    public void injectMembers(Object obj) {
        injectZalviRiaUrls((ZalviRiaUrls) obj);
    }
}

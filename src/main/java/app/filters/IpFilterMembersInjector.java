/*
 * Wires IpFilter's profile, ipSource, httpClient and logger fields for a Dagger MembersInjector,
 * drawing each from its own untyped provider. inject() calls get() in the order profile, ip
 * source, HTTP client, logger and casts each result, so a mismatched provider throws
 * ClassCastException at that point. The static setters each assign one field and need no instance.
 */
package app.filters;

import zalviria.ZalviRiaUrls;
import intercept.StudyModel;
import dagger.MembersInjector;
import logging.Logger;
import http.HttpClient;
import javax.inject.Provider;

public final class IpFilterMembersInjector implements MembersInjector {
    private final Provider ipSourceProvider;
    private final Provider httpClientProvider;
    private final Provider profileProvider;
    private final Provider loggerProvider;

    /**
     * The parameter order is profile, ip source, HTTP client, logger; create() forwards in the
     * same order, which differs from the field declarations.
     */
    public IpFilterMembersInjector(Provider profileProvider, Provider ipSourceProvider, Provider httpClientProvider, Provider loggerProvider) {
        this.profileProvider = profileProvider;
        this.ipSourceProvider = ipSourceProvider;
        this.httpClientProvider = httpClientProvider;
        this.loggerProvider = loggerProvider;
    }

    public static MembersInjector create(Provider profileProvider, Provider ipSourceProvider, Provider httpClientProvider, Provider loggerProvider) {
        return new IpFilterMembersInjector(profileProvider, ipSourceProvider, httpClientProvider, loggerProvider);
    }

    public static void injectLogger(IpFilter instance, Logger logger) {
        instance.logger = logger;
    }

    public static void injectProfile(IpFilter instance, StudyModel profile) {
        instance.profile = profile;
    }

    public static void injectHttpClient(IpFilter instance, HttpClient httpClient) {
        instance.httpClient = httpClient;
    }

    public static void injectIpSource(IpFilter instance, ZalviRiaUrls ipSource) {
        instance.ipSource = ipSource;
    }

    /**
     * Each call asks every provider again and overwrites the filter's current fields.
     */
    public void inject(IpFilter ipFilter) {
        injectProfile(ipFilter, (StudyModel) this.profileProvider.get());
        injectIpSource(ipFilter, (ZalviRiaUrls) this.ipSourceProvider.get());
        injectHttpClient(ipFilter, (HttpClient) this.httpClientProvider.get());
        injectLogger(ipFilter, (Logger) this.loggerProvider.get());
    }

    @Override
    public void injectMembers(Object obj) {
        // Any object that is not an IpFilter makes this cast throw ClassCastException.
        inject((IpFilter) obj);
    }
}

/*
 * A dagger MembersInjector that fills ValidManager's package-private fields from nine Providers.
 * injectMembers casts its argument to ValidManager and calls injectFields. injectFields calls
 * get() once on each provider, casts the result and assigns it through the static setters. Each
 * injection asks the providers again, so whether two ValidManager instances share a model or a
 * cache depends on how the providers are scoped.
 */
package intercept;

import zalviria.ZalviRiaUrls;
import app.filters.CookieFilter;
import dagger.MembersInjector;
import javax.inject.Provider;
import logging.Logger;
import http.HttpClient;
import app.support.ExpiringCache;
import app.support.ScreenHelper;
import app.survey2.SurveySessionManager;

import java.util.List;

/**
 * Injects dependencies into ValidManager fields
 */
public final class ValidManagerInjector implements MembersInjector {
    private final Provider urlGeneratorProvider;

    private final Provider screenHelperProvider;

    private final Provider modelProvider;

    private final Provider sessionHelperProvider;

    private final Provider validatorsProvider;

    private final Provider cookieFilterProvider;

    private final Provider loggerProvider;

    private final Provider downloaderProvider;

    private final Provider responseCacheProvider;

    /**
     * Arguments are taken in a fixed order: URL generator, screen helper, model, session helper,
     * validators, cookie filter, logger, downloader, response cache. Swapped providers still
     * compile but fail with ClassCastException in injectFields.
     */
    public ValidManagerInjector(Provider urlGeneratorProvider,
                                Provider screenHelperProvider,
                                Provider modelProvider,
                                Provider sessionHelperProvider,
                                Provider validatorsProvider,
                                Provider cookieFilterProvider,
                                Provider loggerProvider,
                                Provider downloaderProvider,
                                Provider responseCacheProvider) {
        this.urlGeneratorProvider = urlGeneratorProvider;
        this.screenHelperProvider = screenHelperProvider;
        this.modelProvider = modelProvider;
        this.sessionHelperProvider = sessionHelperProvider;
        this.validatorsProvider = validatorsProvider;
        this.cookieFilterProvider = cookieFilterProvider;
        this.loggerProvider = loggerProvider;
        this.downloaderProvider = downloaderProvider;
        this.responseCacheProvider = responseCacheProvider;
    }

    /**
     * Takes the same argument order as the constructor and only wraps that call.
     */
    public static MembersInjector create(Provider urlGeneratorProvider,
                                  Provider screenHelperProvider,
                                  Provider modelProvider,
                                  Provider sessionHelperProvider,
                                  Provider validatorsProvider,
                                  Provider cookieFilterProvider,
                                  Provider loggerProvider,
                                  Provider downloaderProvider,
                                  Provider responseCacheProvider) {
        return new ValidManagerInjector(urlGeneratorProvider, screenHelperProvider, modelProvider, sessionHelperProvider,
                validatorsProvider, cookieFilterProvider, loggerProvider, downloaderProvider, responseCacheProvider);
    }

    /**
     * Each static setter writes one field with no checks, so a single dependency can also be set
     * by hand. They can reach the fields because this class shares ValidManager's package.
     */
    public static void setResponseCache(ValidManager instance, ExpiringCache value) {
        instance.responseCache = value;
    }

    public static void setCookieFilter(ValidManager instance, CookieFilter value) {
        instance.cookieFilter = value;
    }

    public static void setScreenHelper(ValidManager instance, ScreenHelper value) {
        instance.screenHelper = value;
    }

    /**
     * validateInitial casts each element to CookieFilterFilter, and any other element type makes
     * validation fail through its catch.
     */
    public static void setValidators(ValidManager instance, List value) {
        instance.validators = value;
    }

    public static void setLogger(ValidManager instance, Logger value) {
        instance.logger = value;
    }

    public static void setStudyModel(ValidManager instance, StudyModel value) {
        instance.model = value;
    }

    public static void setSessionHelper(ValidManager instance, SurveySessionManager value) {
        instance.sessionHelper = value;
    }

    public static void setDownloader(ValidManager instance, HttpClient value) {
        instance.downloader = value;
    }

    public static void setUrlGenerator(ValidManager instance, ZalviRiaUrls value) {
        instance.urlGenerator = value;
    }

    /**
     * Dependencies are assigned one by one in this order, so a provider that throws leaves every
     * field after it unset.
     */
    public void injectFields(ValidManager fields) {
        setUrlGenerator(fields, (ZalviRiaUrls) urlGeneratorProvider.get());
        setScreenHelper(fields, (ScreenHelper) screenHelperProvider.get());
        setStudyModel(fields, (StudyModel) modelProvider.get());
        setSessionHelper(fields, (SurveySessionManager) sessionHelperProvider.get());
        setValidators(fields, (List) validatorsProvider.get());
        setCookieFilter(fields, (CookieFilter) cookieFilterProvider.get());
        setLogger(fields, (Logger) loggerProvider.get());
        setDownloader(fields, (HttpClient) downloaderProvider.get());
        setResponseCache(fields, (ExpiringCache) responseCacheProvider.get());
    }

    @Override
    public void injectMembers(Object o) {
        injectFields((ValidManager) o);
    }
}

/*
 * Fills CookieFilter's package-visible context, profile, clock and logger fields from four untyped
 * providers, for a Dagger MembersInjector. inject() calls get() on each provider in the order
 * context, profile, clock, logger and casts each result to the field's type. A provider of the
 * wrong type therefore throws ClassCastException at that step. Each static inject method assigns
 * one field and can be used without an injector instance.
 */
package app.filters;

import app.support.Clock;
import intercept.StudyModel;
import dagger.MembersInjector;
import logging.Logger;
import javax.inject.Provider;

import android.content.Context;

public final class CookieFilterMembersInjector implements MembersInjector {
    private final Provider contextProvider;
    private final Provider clockProvider;
    private final Provider loggerProvider;
    private final Provider profileProvider;

    /**
     * The parameter order is context, profile, clock, logger, which differs from the field order;
     * create() forwards in this same order, so callers must follow the parameter list.
     */
    public CookieFilterMembersInjector(Provider contextProvider, Provider profileProvider, Provider clockProvider, Provider loggerProvider) {
        this.contextProvider = contextProvider;
        this.profileProvider = profileProvider;
        this.clockProvider = clockProvider;
        this.loggerProvider = loggerProvider;
    }

    public static MembersInjector create(Provider contextProvider, Provider profileProvider, Provider clockProvider, Provider loggerProvider) {
        return new CookieFilterMembersInjector(contextProvider, profileProvider, clockProvider, loggerProvider);
    }

    public static void injectContext(CookieFilter instance, Context context) {
        instance.context = context;
    }

    public static void injectLogger(CookieFilter instance, Logger logger) {
        instance.logger = logger;
    }

    public static void injectClock(CookieFilter instance, Clock clock) {
        instance.clock = clock;
    }

    public static void injectProfile(CookieFilter instance, StudyModel profile) {
        instance.profile = profile;
    }

    /**
     * Every call invokes get() again and overwrites any fields already set on the filter.
     */
    public void inject(CookieFilter cookieFilter) {
        injectContext(cookieFilter, (Context) this.contextProvider.get());
        injectProfile(cookieFilter, (StudyModel) this.profileProvider.get());
        injectClock(cookieFilter, (Clock) this.clockProvider.get());
        injectLogger(cookieFilter, (Logger) this.loggerProvider.get());
    }

    @Override
    public void injectMembers(Object obj) {
        // The raw object is cast, so any argument other than a CookieFilter throws
        // ClassCastException.
        inject((CookieFilter) obj);
    }
}

/*
 * Sets EnableFilter's profile and logger fields from two untyped providers for a Dagger
 * MembersInjector. inject() calls get() on the profile provider first, then the logger provider,
 * and casts each value, so a wrong type throws ClassCastException. The static setters can also be
 * called directly.
 */
package app.filters;

import intercept.StudyModel;
import dagger.MembersInjector;
import logging.Logger;
import javax.inject.Provider;

public final class EnableFilterMembersInjector implements MembersInjector {
    private final Provider loggerProvider;
    private final Provider profileProvider;

    public EnableFilterMembersInjector(Provider profileProvider, Provider loggerProvider) {
        this.profileProvider = profileProvider;
        this.loggerProvider = loggerProvider;
    }

    public static MembersInjector create(Provider profileProvider, Provider loggerProvider) {
        return new EnableFilterMembersInjector(profileProvider, loggerProvider);
    }

    public static void injectLogger(EnableFilter instance, Logger logger) {
        instance.logger = logger;
    }

    public static void injectProfile(EnableFilter instance, StudyModel profile) {
        instance.profile = profile;
    }

    /**
     * Each call fetches from both providers again and replaces the current field values.
     */
    public void inject(EnableFilter enableFilter) {
        injectProfile(enableFilter, (StudyModel) this.profileProvider.get());
        injectLogger(enableFilter, (Logger) this.loggerProvider.get());
    }

    @Override
    public void injectMembers(Object obj) {
        // Arguments that are not an EnableFilter throw ClassCastException at this cast.
        inject((EnableFilter) obj);
    }
}

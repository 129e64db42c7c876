/*
 * Assigns ScreenFilter's context, profile, device-info and logger fields for a Dagger
 * MembersInjector from four untyped providers. inject() calls get() in the order context, profile,
 * device info, logger and casts each value to its field type, so a provider of the wrong type
 * throws ClassCastException there. The static inject methods set one field each and can be used
 * alone.
 */
package app.filters;

import app.support.ScreenHelper;
import intercept.StudyModel;
import dagger.MembersInjector;
import logging.Logger;
import javax.inject.Provider;

import android.content.Context;

public final class ScreenFilterMembersInjector implements MembersInjector {
    private final Provider contextProvider;
    private final Provider loggerProvider;
    private final Provider deviceInfoProvider;
    private final Provider profileProvider;

    /**
     * The argument order is context, profile, device info, logger; create() passes them through
     * unchanged, and the field declaration order differs, so callers must match this list.
     */
    public ScreenFilterMembersInjector(Provider contextProvider, Provider profileProvider, Provider deviceInfoProvider, Provider loggerProvider) {
        this.contextProvider = contextProvider;
        this.profileProvider = profileProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.loggerProvider = loggerProvider;
    }

    public static MembersInjector create(Provider contextProvider, Provider profileProvider, Provider deviceInfoProvider, Provider loggerProvider) {
        return new ScreenFilterMembersInjector(contextProvider, profileProvider, deviceInfoProvider, loggerProvider);
    }

    public static void injectDeviceInfo(ScreenFilter instance, ScreenHelper deviceInfo) {
        instance.deviceInfo = deviceInfo;
    }

    public static void injectLogger(ScreenFilter instance, Logger logger) {
        instance.logger = logger;
    }

    public static void injectContext(ScreenFilter instance, Context context) {
        instance.context = context;
    }

    public static void injectProfile(ScreenFilter instance, StudyModel profile) {
        instance.profile = profile;
    }

    /**
     * Every call calls get() on all four providers again and replaces whatever fields were set
     * before.
     */
    public void inject(ScreenFilter screenFilter) {
        injectContext(screenFilter, (Context) this.contextProvider.get());
        injectProfile(screenFilter, (StudyModel) this.profileProvider.get());
        injectDeviceInfo(screenFilter, (ScreenHelper) this.deviceInfoProvider.get());
        injectLogger(screenFilter, (Logger) this.loggerProvider.get());
    }

    @Override
    public void injectMembers(Object obj) {
        // The cast throws ClassCastException for anything that is not a ScreenFilter.
        inject((ScreenFilter) obj);
    }
}

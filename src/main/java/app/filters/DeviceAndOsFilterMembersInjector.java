/*
 * Populates DeviceAndOsFilter's context, profile, device-info and logger fields for a Dagger
 * MembersInjector, taking one value from each of four untyped providers. inject() calls get() in
 * the order context, profile, device info, logger and casts each result, so a provider of the
 * wrong type throws ClassCastException there. Each static setter assigns a single field and works
 * without an injector instance.
 */
package app.filters;

import app.support.ScreenHelper;
import intercept.StudyModel;
import dagger.MembersInjector;
import logging.Logger;
import javax.inject.Provider;

import android.content.Context;

public final class DeviceAndOsFilterMembersInjector implements MembersInjector {
    private final Provider contextProvider;
    private final Provider loggerProvider;
    private final Provider deviceInfoProvider;
    private final Provider profileProvider;

    /**
     * The argument order is context, profile, device info, logger; create() forwards in the same
     * order, and the fields are declared in a different order, so callers must follow this
     * parameter list.
     */
    public DeviceAndOsFilterMembersInjector(Provider contextProvider, Provider profileProvider, Provider deviceInfoProvider, Provider loggerProvider) {
        this.contextProvider = contextProvider;
        this.profileProvider = profileProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.loggerProvider = loggerProvider;
    }

    public static MembersInjector create(Provider contextProvider, Provider profileProvider, Provider deviceInfoProvider, Provider loggerProvider) {
        return new DeviceAndOsFilterMembersInjector(contextProvider, profileProvider, deviceInfoProvider, loggerProvider);
    }

    public static void injectDeviceInfo(DeviceAndOsFilter instance, ScreenHelper deviceInfo) {
        instance.deviceInfo = deviceInfo;
    }

    public static void injectLogger(DeviceAndOsFilter instance, Logger logger) {
        instance.logger = logger;
    }

    public static void injectContext(DeviceAndOsFilter instance, Context context) {
        instance.context = context;
    }

    public static void injectProfile(DeviceAndOsFilter instance, StudyModel profile) {
        instance.profile = profile;
    }

    /**
     * Every call invokes get() on all four providers again and overwrites fields already set.
     */
    public void inject(DeviceAndOsFilter deviceAndOsFilter) {
        injectContext(deviceAndOsFilter, (Context) this.contextProvider.get());
        injectProfile(deviceAndOsFilter, (StudyModel) this.profileProvider.get());
        injectDeviceInfo(deviceAndOsFilter, (ScreenHelper) this.deviceInfoProvider.get());
        injectLogger(deviceAndOsFilter, (Logger) this.loggerProvider.get());
    }

    @Override
    public void injectMembers(Object obj) {
        // The raw Object is cast, so passing any other type throws ClassCastException.
        inject((DeviceAndOsFilter) obj);
    }
}

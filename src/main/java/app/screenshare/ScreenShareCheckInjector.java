/*
 * Dagger members injector that fills the four package-private dependency fields of a
 * ScreenShareCheck from providers. injectFields takes resourceManager, screenHelper and
 * permissions from their providers at injection time, while the logger gets a lazy handle.
 */
package app.screenshare;

import javax.inject.Provider;

import app.resources.ResourceManager;
import app.support.ScreenHelper;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import virtualdisplay.VirtualDisplayHandler;

public final class ScreenShareCheckInjector implements MembersInjector {

    private final Provider resourceManagerProvider;
    private final Provider screenHelperProvider;
    private final Provider loggerProvider;
    private final Provider permissionsProvider;

    public ScreenShareCheckInjector(Provider resourceManagerProvider, Provider screenHelperProvider, Provider loggerProvider, Provider permissionsProvider) {
        this.resourceManagerProvider = resourceManagerProvider;
        this.screenHelperProvider = screenHelperProvider;
        this.loggerProvider = loggerProvider;
        this.permissionsProvider = permissionsProvider;
    }

    public static MembersInjector create(Provider resourceManagerProvider, Provider screenHelperProvider, Provider loggerProvider, Provider permissionsProvider) {
        return new ScreenShareCheckInjector(resourceManagerProvider, screenHelperProvider, loggerProvider, permissionsProvider);
    }

    /**
     * These static setters assign fields directly, which compiles because ScreenShareCheck
     * declares them package-private in this same package.
     */
    public static void setScreenHelper(ScreenShareCheck instance, ScreenHelper screenHelper) {
        instance.screenHelper = screenHelper;
    }

    public static void setLogger(ScreenShareCheck instance, Lazy logger) {
        instance.logger = logger;
    }

    public static void setResourceManager(ScreenShareCheck instance, ResourceManager resourceManager) {
        instance.resourceManager = resourceManager;
    }

    public static void setPermissions(ScreenShareCheck instance, VirtualDisplayHandler permissions) {
        instance.permissions = permissions;
    }

    public void injectFields(ScreenShareCheck instance) {
        setResourceManager(instance, (ResourceManager) this.resourceManagerProvider.get());
        setScreenHelper(instance, (ScreenHelper) this.screenHelperProvider.get());
        // DoubleCheck.lazy defers calling the logger provider until the first get() and caches
        // that result, so every logger.get() in ScreenShareCheck returns one instance.
        setLogger(instance, DoubleCheck.lazy(this.loggerProvider));
        setPermissions(instance, (VirtualDisplayHandler) this.permissionsProvider.get());
    }

    @Override
    public void injectMembers(Object instance) {
        // The cast throws ClassCastException for any object that is not a ScreenShareCheck.
        injectFields((ScreenShareCheck) instance);
    }
}

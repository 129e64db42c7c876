/*
 * Fills CheckPermissionsPresenter's four injectable fields from providers given at construction.
 * injectMembers casts its argument and delegates to injectFields. injectFields fetches the
 * permission state, resource manager and screen helper from their providers at that moment. Static
 * setters assign single fields instead.
 */
package permissions.check;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

import app.resources.ResourceManager;
import app.support.MediaPermissions;
import app.support.ScreenHelper;

public final class CheckPermissionsPresenter_MembersInjector implements MembersInjector {

    /**
     * Kept for the injector's lifetime; each injectFields call asks them for values again.
     */
    private final Provider permissionStateProvider;
    private final Provider resourceManagerProvider;
    private final Provider screenHelperProvider;
    private final Provider loggerProvider;

    /**
     * Stores the four providers without calling any of them.
     */
    public CheckPermissionsPresenter_MembersInjector(Provider permissionStateProvider, Provider resourceManagerProvider, Provider screenHelperProvider, Provider loggerProvider) {
        this.permissionStateProvider = permissionStateProvider;
        this.resourceManagerProvider = resourceManagerProvider;
        this.screenHelperProvider = screenHelperProvider;
        this.loggerProvider = loggerProvider;
    }

    /**
     * Static factory equivalent to calling the constructor.
     */
    public static MembersInjector create(Provider permissionStateProvider, Provider resourceManagerProvider, Provider screenHelperProvider, Provider loggerProvider) {
        return new CheckPermissionsPresenter_MembersInjector(permissionStateProvider, resourceManagerProvider, screenHelperProvider, loggerProvider);
    }

    /**
     * Assigns the fields directly, so it must run before start or anything else that reads them.
     */
    public void injectFields(CheckPermissionsPresenter instance) {
        instance.permissionState = (MediaPermissions)this.permissionStateProvider.get();
        instance.resourceManager = (ResourceManager)this.resourceManagerProvider.get();
        instance.screenHelper = (ScreenHelper)this.screenHelperProvider.get();
        // logger receives a DoubleCheck.lazy wrapper around the provider, not a value obtained here.
        instance.logger = DoubleCheck.lazy(this.loggerProvider);
    }

    /**
     * Each static setter assigns one field without touching the providers.
     */
    public static void setScreenHelper(CheckPermissionsPresenter instance, ScreenHelper screenHelper) {
        instance.screenHelper = screenHelper;
    }

    public static void setLogger(CheckPermissionsPresenter instance, Lazy logger) {
        instance.logger = logger;
    }

    public static void setPermissionState(CheckPermissionsPresenter instance, MediaPermissions permissionState) {
        instance.permissionState = permissionState;
    }

    public static void setResourceManager(CheckPermissionsPresenter instance, ResourceManager resourceManager) {
        instance.resourceManager = resourceManager;
    }

    @Override
    public void injectMembers(Object instance) {
        // An argument that is not a CheckPermissionsPresenter makes this cast throw
        // ClassCastException.
        this.injectFields((CheckPermissionsPresenter)instance);
    }
}

package app.injection3;

import app.resources.ResourceManager;
import Bd.a_2;
import kd.b_2;

/**
 * Injects the resource manager into InnerBrowserMapper.
 */
public final class HelperMembersInjector implements b_2 {
    private final a_2 resourcesManagerProvider;

    public HelperMembersInjector(a_2 resourcesManager) {
        this.resourcesManagerProvider = resourcesManager;
    }

    public static b_2 create(a_2 resourcesManager) {
        return new HelperMembersInjector(resourcesManager);
    }

    /**
     * Direct field write, usable without creating an injector.
     */
    public static void setHelper(InnerBrowserMapper instance, ResourceManager helper) {
        instance.resourcesManager = helper;
    }

    /**
     * Reads the provider on every call.
     */
    public void injectFields(InnerBrowserMapper instance) {
        setHelper(instance, (ResourceManager) this.resourcesManagerProvider.get());
    }

    @Override
    public void injectMembers(Object instance) {
        injectFields((InnerBrowserMapper) instance);
    }
}

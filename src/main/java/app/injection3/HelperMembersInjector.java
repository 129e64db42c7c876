/*
 * Fills the resourcesManager field of an InnerBrowserMapper from a Provider. create and the
 * constructor store the provider, and injectMembers casts its argument and calls injectFields.
 * injectFields asks the provider for a value on each call and hands it to the static setHelper,
 * which can also be called on its own.
 */
package app.injection3;

import app.resources.ResourceManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class HelperMembersInjector implements MembersInjector {
    private final Provider resourcesManagerProvider;

    public HelperMembersInjector(Provider resourcesManager) {
        this.resourcesManagerProvider = resourcesManager;
    }

    public static MembersInjector create(Provider resourcesManager) {
        return new HelperMembersInjector(resourcesManager);
    }

    public static void setHelper(InnerBrowserMapper instance, ResourceManager helper) {
        instance.resourcesManager = helper;
    }

    public void injectFields(InnerBrowserMapper instance) {
        setHelper(instance, (ResourceManager) this.resourcesManagerProvider.get());
    }

    @Override
    public void injectMembers(Object instance) {
        injectFields((InnerBrowserMapper) instance);
    }
}

/*
 * Sets the innerBrowserManager field of an InnerBrowserChromeClient. injectMembers casts its
 * argument, injectFields asks the provider for a value on each call, and the static injectPolicy
 * does the assignment and can be used without a provider.
 */
package app.injection3;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SessionPolicyInjector implements MembersInjector {
    private final Provider managerProvider;

    public SessionPolicyInjector(Provider manager) {
        this.managerProvider = manager;
    }

    public static MembersInjector create(Provider manager) {
        return new SessionPolicyInjector(manager);
    }

    public static void injectPolicy(InnerBrowserChromeClient instance, InnerBrowserManager policy) {
        instance.innerBrowserManager = policy;
    }

    public void injectFields(InnerBrowserChromeClient instance) {
        injectPolicy(instance, (InnerBrowserManager) this.managerProvider.get());
    }

    @Override
    public void injectMembers(Object instance) {
        injectFields((InnerBrowserChromeClient) instance);
    }
}

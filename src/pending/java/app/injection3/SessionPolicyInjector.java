package app.injection3;

import Bd.a_2;

import kd.b_2;

public final class SessionPolicyInjector implements b_2 {
    private final a_2 managerProvider;

    public SessionPolicyInjector(a_2 manager) {
        this.managerProvider = manager;
    }

    public static b_2 create(a_2 manager) {
        return new SessionPolicyInjector(manager);
    }

    /**
     * Writes the manager into the client's field directly, so it can be set without an injector
     * instance.
     */
    public static void injectPolicy(InnerBrowserChromeClient instance, InnerBrowserManager policy) {
        instance.innerBrowserManager = policy;
    }

    /**
     * Fetches from the provider on every call; what instance comes back depends on the provider's
     * scope.
     */
    public void injectFields(InnerBrowserChromeClient instance) {
        injectPolicy(instance, (InnerBrowserManager) this.managerProvider.get());
    }

    @Override
    public void injectMembers(Object instance) {
        injectFields((InnerBrowserChromeClient) instance);
    }
}

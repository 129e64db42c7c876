package app.injection3;

import Bd.a_2;
import kd.b_2;

public final class SessionMembersInjector implements b_2 {
    private final a_2 managerProvider;

    public SessionMembersInjector(a_2 manager) {
        this.managerProvider = manager;
    }

    public static b_2 create(a_2 manager) {
        return new SessionMembersInjector(manager);
    }

    /**
     * Direct field write of the manager into the web client.
     */
    public static void setSessionPolicy(BrowserWebClient instance, InnerBrowserManager sessionPolicy) {
        instance.sessionPolicy = sessionPolicy;
    }

    /**
     * A fresh provider lookup is made for every instance injected.
     */
    public void injectFields(BrowserWebClient instance) {
        setSessionPolicy(instance, (InnerBrowserManager) this.managerProvider.get());
    }

    @Override
    public void injectMembers(Object instance) {
        injectFields((BrowserWebClient) instance);
    }
}

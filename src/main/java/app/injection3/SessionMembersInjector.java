/*
 * Gives a BrowserWebClient its InnerBrowserManager. The stored provider is queried once per
 * injectMembers call, whose argument is cast to BrowserWebClient, and the result goes through the
 * static setInnerBrowserManager, which can also be called on its own.
 */
package app.injection3;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SessionMembersInjector implements MembersInjector {
    private final Provider managerProvider;

    public SessionMembersInjector(Provider manager) {
        this.managerProvider = manager;
    }

    public static MembersInjector create(Provider manager) {
        return new SessionMembersInjector(manager);
    }

    public static void setInnerBrowserManager(BrowserWebClient instance, InnerBrowserManager innerBrowserManager) {
        instance.innerBrowserManager = innerBrowserManager;
    }

    public void injectFields(BrowserWebClient instance) {
        setInnerBrowserManager(instance, (InnerBrowserManager) this.managerProvider.get());
    }

    @Override
    public void injectMembers(Object instance) {
        injectFields((BrowserWebClient) instance);
    }
}

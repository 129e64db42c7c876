/*
 * Dagger members injector that sets AppInfo's package-private context field from a raw Provider,
 * fetching a Context on each injection.
 */
package app.support;

import android.content.Context;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AppInfoMembersInjector implements MembersInjector {
    private final Provider contextProvider;

    public AppInfoMembersInjector(Provider provider) {
        this.contextProvider = provider;
    }

    public static MembersInjector create(Provider provider) {
        return new AppInfoMembersInjector(provider);
    }

    public static void setContext(AppInfo appInfo, Context context) {
        appInfo.context = context;
    }

    public void injectFields(AppInfo appInfo) {
        setContext(appInfo, (Context) this.contextProvider.get());
    }

    @Override
    public void injectMembers(Object obj) {
        // Any argument that isn't an AppInfo causes a ClassCastException.
        injectFields((AppInfo) obj);
    }
}

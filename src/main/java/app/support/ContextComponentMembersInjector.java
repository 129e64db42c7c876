/*
 * Dagger members injector that writes a Context from its raw Provider into the package-private
 * context field of ConnectivityUtils.
 */
package app.support;

import android.content.Context;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ContextComponentMembersInjector implements MembersInjector {
    private final Provider contextProvider;

    public ContextComponentMembersInjector(Provider provider) {
        this.contextProvider = provider;
    }

    public static MembersInjector create(Provider provider) {
        return new ContextComponentMembersInjector(provider);
    }

    public static void setContext(ConnectivityUtils connectivityUtils, Context context) {
        connectivityUtils.context = context;
    }

    public void injectFields(ConnectivityUtils connectivityUtils) {
        // The provider is asked for a Context on every injection.
        setContext(connectivityUtils, (Context) this.contextProvider.get());
    }

    @Override
    public void injectMembers(Object obj) {
        // The argument must be a ConnectivityUtils, or the cast throws ClassCastException.
        injectFields((ConnectivityUtils) obj);
    }
}

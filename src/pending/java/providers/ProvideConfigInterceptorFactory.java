package providers;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import interceptors.ConfigInterceptor;

/**
 * Supplies ConfigInterceptor from the module, fetching the MembersInjector from provider on every get
 * call.
 */
public final class ProvideConfigInterceptorFactory implements Factory {
    private final ProvidersModule module;

    private final Provider provider;

    public ProvideConfigInterceptorFactory(ProvidersModule module, Provider provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ProvideConfigInterceptorFactory create(ProvidersModule module, Provider provider) {
        return new ProvideConfigInterceptorFactory(module, provider);
    }

    public static ConfigInterceptor provideInstance(ProvidersModule module, MembersInjector injector) {
        // The module result goes through Preconditions.checkNotNull with the non-null @Provides
        // message.
        return ((ConfigInterceptor) Preconditions.checkNotNull(module.provideConfigInterceptor(injector), "Cannot return null from a non-@Nullable @Provides method"));
    }

    @Override
    public ConfigInterceptor get() {
        return provideInstance(module, (MembersInjector) provider.get());
    }
}

package providers;

import inject.Provider;
import interceptors.ConfigInterceptor;
import internal.ServiceLocator;
import internal.ViewModelKeySource;
import members.Injector;

/**
 * Supplies ConfigInterceptor from the module, fetching the Injector from provider on every get
 * call.
 */
public final class ProvideConfigInterceptorFactory implements ViewModelKeySource {
    private final ProvidersModule module;

    private final Provider provider;

    public ProvideConfigInterceptorFactory(ProvidersModule module, Provider provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ProvideConfigInterceptorFactory create(ProvidersModule module, Provider provider) {
        return new ProvideConfigInterceptorFactory(module, provider);
    }

    public static ConfigInterceptor provideInstance(ProvidersModule module, Injector injector) {
        // The module result goes through ServiceLocator.checkNotNull with the non-null @Provides
        // message.
        return ((ConfigInterceptor) ServiceLocator.checkNotNull(module.provideConfigInterceptor(injector), "Cannot return null from a non-@Nullable @Provides method"));
    }

    @Override
    public ConfigInterceptor get() {
        return provideInstance(module, (Injector) provider.get());
    }
}

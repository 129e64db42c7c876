package providers;

import inject.Provider;
import interceptors.DisplayInterceptor;
import internal.ServiceLocator;
import internal.ViewModelKeySource;
import members.Injector;

/**
 * Supplies DisplayInterceptor from the module, fetching the Injector from provider on every get
 * call.
 */
public final class ProvideDisplayInterceptorFactory implements ViewModelKeySource {
    private final ProvidersModule module;

    private final Provider provider;

    public ProvideDisplayInterceptorFactory(ProvidersModule module, Provider provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ProvideDisplayInterceptorFactory create(ProvidersModule module, Provider provider) {
        return new ProvideDisplayInterceptorFactory(module, provider);
    }

    public static DisplayInterceptor provideInstance(ProvidersModule module, Injector injector) {
        // The module result goes through ServiceLocator.checkNotNull with the non-null @Provides
        // message.
        return ((DisplayInterceptor) ServiceLocator.checkNotNull(module.provideDisplayInterceptor(injector), "Cannot return null from a non-@Nullable @Provides method"));
    }

    @Override
    public DisplayInterceptor get() {
        return provideInstance(module, (Injector) provider.get());
    }
}

package providers;

import inject.Provider;
import url.intercept.ValidationInterceptor;
import internal.ServiceLocator;
import internal.ViewModelKeySource;
import members.Injector;

/**
 * Supplies ValidationInterceptor from the module, fetching the Injector from provider on every get
 * call.
 */
public final class ProvideValidationInterceptorFactory implements ViewModelKeySource {
    private final ProvidersModule module;

    private final Provider provider;

    public ProvideValidationInterceptorFactory(ProvidersModule module, Provider provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ProvideValidationInterceptorFactory create(ProvidersModule module, Provider provider) {
        return new ProvideValidationInterceptorFactory(module, provider);
    }

    public static ValidationInterceptor provideInstance(ProvidersModule module, Injector injector) {
        // The module result goes through ServiceLocator.checkNotNull with the non-null @Provides
        // message.
        return ((ValidationInterceptor)ServiceLocator.checkNotNull(module.provideValidationInterceptor(injector), "Cannot return null from a non-@Nullable @Provides method"));
    }

    @Override
    public ValidationInterceptor get() {
        return provideInstance(module, (Injector) provider.get());
    }
}

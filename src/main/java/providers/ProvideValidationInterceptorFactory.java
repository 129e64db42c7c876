package providers;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import url.intercept.ValidationInterceptor;

/**
 * Supplies ValidationInterceptor from the module, fetching the MembersInjector from provider on every get
 * call.
 */
public final class ProvideValidationInterceptorFactory implements Factory {
    private final ProvidersModule module;

    private final Provider provider;

    public ProvideValidationInterceptorFactory(ProvidersModule module, Provider provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ProvideValidationInterceptorFactory create(ProvidersModule module, Provider provider) {
        return new ProvideValidationInterceptorFactory(module, provider);
    }

    public static ValidationInterceptor provideInstance(ProvidersModule module, MembersInjector injector) {
        // The module result goes through Preconditions.checkNotNull with the non-null @Provides
        // message.
        return ((ValidationInterceptor)Preconditions.checkNotNull(module.provideValidationInterceptor(injector), "Cannot return null from a non-@Nullable @Provides method"));
    }

    @Override
    public ValidationInterceptor get() {
        return provideInstance(module, (MembersInjector) provider.get());
    }
}

package providers;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import interceptors.DisplayInterceptor;

/**
 * Supplies DisplayInterceptor from the module, fetching the MembersInjector from provider on every get
 * call.
 */
public final class ProvideDisplayInterceptorFactory implements Factory {
    private final ProvidersModule module;

    private final Provider provider;

    public ProvideDisplayInterceptorFactory(ProvidersModule module, Provider provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ProvideDisplayInterceptorFactory create(ProvidersModule module, Provider provider) {
        return new ProvideDisplayInterceptorFactory(module, provider);
    }

    public static DisplayInterceptor provideInstance(ProvidersModule module, MembersInjector injector) {
        // The module result goes through Preconditions.checkNotNull with the non-null @Provides
        // message.
        return ((DisplayInterceptor) Preconditions.checkNotNull(module.provideDisplayInterceptor(injector), "Cannot return null from a non-@Nullable @Provides method"));
    }

    @Override
    public DisplayInterceptor get() {
        return provideInstance(module, (MembersInjector) provider.get());
    }
}

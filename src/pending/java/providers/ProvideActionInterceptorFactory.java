package providers;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import interceptors.ActionInterceptor;

/**
 * Supplies ActionInterceptor from the module, fetching the MembersInjector from provider on every get
 * call.
 */
public final class ProvideActionInterceptorFactory implements Factory {
    private final ProvidersModule module;

    private final Provider provider;

    public ProvideActionInterceptorFactory(ProvidersModule module, Provider provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ProvideActionInterceptorFactory create(ProvidersModule module, Provider provider) {
        return new ProvideActionInterceptorFactory(module, provider);
    }

    public static ActionInterceptor provideInstance(ProvidersModule module, MembersInjector injector) {
        // The module result goes through Preconditions.checkNotNull with the non-null @Provides
        // message.
        return ((ActionInterceptor) Preconditions.checkNotNull(module.provideActionInterceptor(injector), "Cannot return null from a non-@Nullable @Provides method"));
    }

    @Override
    public ActionInterceptor get() {
        return provideInstance(module, (MembersInjector) provider.get());
    }
}

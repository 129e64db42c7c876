package providers;

import inject.Provider;
import interceptors.ActionInterceptor;
import internal.ServiceLocator;
import internal.ViewModelKeySource;
import members.Injector;

/**
 * Supplies ActionInterceptor from the module, fetching the Injector from provider on every get
 * call.
 */
public final class ProvideActionInterceptorFactory implements ViewModelKeySource {
    private final ProvidersModule module;

    private final Provider provider;

    public ProvideActionInterceptorFactory(ProvidersModule module, Provider provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ProvideActionInterceptorFactory create(ProvidersModule module, Provider provider) {
        return new ProvideActionInterceptorFactory(module, provider);
    }

    public static ActionInterceptor provideInstance(ProvidersModule module, Injector injector) {
        // The module result goes through ServiceLocator.checkNotNull with the non-null @Provides
        // message.
        return ((ActionInterceptor) ServiceLocator.checkNotNull(module.provideActionInterceptor(injector), "Cannot return null from a non-@Nullable @Provides method"));
    }

    @Override
    public ActionInterceptor get() {
        return provideInstance(module, (Injector) provider.get());
    }
}

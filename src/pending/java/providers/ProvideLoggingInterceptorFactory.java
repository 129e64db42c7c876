package providers;

import inject.Provider;
import internal.ServiceLocator;
import internal.ViewModelKeySource;
import members.Injector;
import monitoring.LoggingInterceptor;

/**
 * Supplies LoggingInterceptor from the module, fetching the Injector from provider on every get
 * call.
 */
public final class ProvideLoggingInterceptorFactory implements ViewModelKeySource {
    private final ProvidersModule module;

    private final Provider provider;

    public ProvideLoggingInterceptorFactory(ProvidersModule module, Provider provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ProvideLoggingInterceptorFactory create(ProvidersModule module, Provider provider) {
        return new ProvideLoggingInterceptorFactory(module, provider);
    }

    public static LoggingInterceptor provideInstance(ProvidersModule module, Injector injector) {
        // The module result goes through ServiceLocator.checkNotNull with the non-null @Provides
        // message.
        return ((LoggingInterceptor) ServiceLocator.checkNotNull(module.provideLoggingInterceptor(injector), "Cannot return null from a non-@Nullable @Provides method"));
    }

    @Override
    public LoggingInterceptor get() {
        return provideInstance(module, (Injector) provider.get());
    }
}

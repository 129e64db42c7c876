package providers;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import monitoring.LoggingInterceptor;

/**
 * Supplies LoggingInterceptor from the module, fetching the MembersInjector from provider on every get
 * call.
 */
public final class ProvideLoggingInterceptorFactory implements Factory {
    private final ProvidersModule module;

    private final Provider provider;

    public ProvideLoggingInterceptorFactory(ProvidersModule module, Provider provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ProvideLoggingInterceptorFactory create(ProvidersModule module, Provider provider) {
        return new ProvideLoggingInterceptorFactory(module, provider);
    }

    public static LoggingInterceptor provideInstance(ProvidersModule module, MembersInjector injector) {
        // The module result goes through Preconditions.checkNotNull with the non-null @Provides
        // message.
        return ((LoggingInterceptor) Preconditions.checkNotNull(module.provideLoggingInterceptor(injector), "Cannot return null from a non-@Nullable @Provides method"));
    }

    @Override
    public LoggingInterceptor get() {
        return provideInstance(module, (MembersInjector) provider.get());
    }
}

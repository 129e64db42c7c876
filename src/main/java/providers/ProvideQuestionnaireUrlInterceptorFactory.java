/*
 * Builds QuestionnaireUrlInterceptor instances. get() hands the module and a newly fetched
 * MembersInjector to provideInstance, which calls the module's provide method and stops on a null
 * result.
 */
package providers;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import url.intercept.QuestionnaireUrlInterceptor;

/**
 * Supplies QuestionnaireUrlInterceptor from the module, fetching the MembersInjector from provider on
 * every get call.
 */
public final class ProvideQuestionnaireUrlInterceptorFactory implements Factory {
    private final ProvidersModule module;

    private final Provider provider;

    public ProvideQuestionnaireUrlInterceptorFactory(ProvidersModule module, Provider provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ProvideQuestionnaireUrlInterceptorFactory create(ProvidersModule module, Provider provider) {
        return new ProvideQuestionnaireUrlInterceptorFactory(module, provider);
    }

    /**
     * Static, so it can be used without a factory instance. A null returned by the module throws
     * NullPointerException rather than reaching the caller.
     */
    public static QuestionnaireUrlInterceptor provideInstance(ProvidersModule module, MembersInjector injector) {
        // The module result goes through Preconditions.checkNotNull with the non-null @Provides
        // message.
        return ((QuestionnaireUrlInterceptor) Preconditions.checkNotNull(module.provideQuestionnaireUrlInterceptor(injector), "Cannot return null from a non-@Nullable @Provides method"));
    }

    /**
     * No instance is kept; every call asks the module again.
     */
    @Override
    public QuestionnaireUrlInterceptor get() {
        return provideInstance(module, (MembersInjector) provider.get());
    }
}

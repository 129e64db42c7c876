package providers;

import inject.Provider;
import url.intercept.QuestionnaireUrlInterceptor;
import internal.ServiceLocator;
import internal.ViewModelKeySource;
import members.Injector;

/**
 * Supplies QuestionnaireUrlInterceptor from the module, fetching the Injector from provider on
 * every get call.
 */
public final class ProvideQuestionnaireUrlInterceptorFactory implements ViewModelKeySource {
    private final ProvidersModule module;

    private final Provider provider;

    public ProvideQuestionnaireUrlInterceptorFactory(ProvidersModule module, Provider provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ProvideQuestionnaireUrlInterceptorFactory create(ProvidersModule module, Provider provider) {
        return new ProvideQuestionnaireUrlInterceptorFactory(module, provider);
    }

    public static QuestionnaireUrlInterceptor provideInstance(ProvidersModule module, Injector injector) {
        // The module result goes through ServiceLocator.checkNotNull with the non-null @Provides
        // message.
        return ((QuestionnaireUrlInterceptor) ServiceLocator.checkNotNull(module.provideQuestionnaireUrlInterceptor(injector), "Cannot return null from a non-@Nullable @Provides method"));
    }

    @Override
    public QuestionnaireUrlInterceptor get() {
        return provideInstance(module, (Injector) provider.get());
    }
}

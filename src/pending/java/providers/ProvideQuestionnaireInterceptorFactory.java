package providers;

import inject.Provider;
import url.intercept.QuestionnaireInterceptor;
import internal.ServiceLocator;
import internal.ViewModelKeySource;
import members.Injector;

/**
 * Supplies QuestionnaireInterceptor from the module, fetching the Injector from provider on every
 * get call.
 */
public final class ProvideQuestionnaireInterceptorFactory implements ViewModelKeySource {
    private final ProvidersModule module;

    private final Provider provider;

    public ProvideQuestionnaireInterceptorFactory(ProvidersModule module, Provider provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ProvideQuestionnaireInterceptorFactory create(ProvidersModule module, Provider provider) {
        return new ProvideQuestionnaireInterceptorFactory(module, provider);
    }

    public static QuestionnaireInterceptor provideInstance(ProvidersModule module, Injector injector) {
        // The module result goes through ServiceLocator.checkNotNull with the non-null @Provides
        // message.
        return ((QuestionnaireInterceptor) ServiceLocator.checkNotNull(module.provideQuestionnaireInterceptor(injector), "Cannot return null from a non-@Nullable @Provides method"));
    }

    @Override
    public QuestionnaireInterceptor get() {
        return provideInstance(module, (Injector) provider.get());
    }
}

/*
 * get() and provideInstance split the work. get() supplies the stored module together with a fresh
 * MembersInjector, and provideInstance calls the module's QuestionnaireInterceptor method and
 * rejects a null result.
 */
package providers;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import url.intercept.QuestionnaireInterceptor;

/**
 * Supplies QuestionnaireInterceptor from the module, fetching the MembersInjector from provider on every
 * get call.
 */
public final class ProvideQuestionnaireInterceptorFactory implements Factory {
    private final ProvidersModule module;

    private final Provider provider;

    public ProvideQuestionnaireInterceptorFactory(ProvidersModule module, Provider provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ProvideQuestionnaireInterceptorFactory create(ProvidersModule module, Provider provider) {
        return new ProvideQuestionnaireInterceptorFactory(module, provider);
    }

    /**
     * Being static, it can be called without a factory instance. A null from the module raises
     * NullPointerException instead of being returned.
     */
    public static QuestionnaireInterceptor provideInstance(ProvidersModule module, MembersInjector injector) {
        // The module result goes through Preconditions.checkNotNull with the non-null @Provides
        // message.
        return ((QuestionnaireInterceptor) Preconditions.checkNotNull(module.provideQuestionnaireInterceptor(injector), "Cannot return null from a non-@Nullable @Provides method"));
    }

    /**
     * Nothing is held between calls: each call goes through the module again.
     */
    @Override
    public QuestionnaireInterceptor get() {
        return provideInstance(module, (MembersInjector) provider.get());
    }
}

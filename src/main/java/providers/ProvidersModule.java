package providers;

import dagger.MembersInjector;
import url.intercept.QuestionnaireInterceptor;
import url.intercept.QuestionnaireUrlInterceptor;
import url.intercept.ValidationInterceptor;

/**
 * Creates a new url interceptor on every call; its members are filled before it is returned.
 */
public class ProvidersModule {
    QuestionnaireInterceptor provideQuestionnaireInterceptor(MembersInjector injector) {
        QuestionnaireInterceptor interceptor = new QuestionnaireInterceptor();
        injector.injectMembers(interceptor);
        return interceptor;
    }

    QuestionnaireUrlInterceptor provideQuestionnaireUrlInterceptor(MembersInjector injector) {
        QuestionnaireUrlInterceptor interceptor = new QuestionnaireUrlInterceptor();
        injector.injectMembers(interceptor);
        return interceptor;
    }

    ValidationInterceptor provideValidationInterceptor(MembersInjector injector) {
        ValidationInterceptor interceptor = new ValidationInterceptor();
        injector.injectMembers(interceptor);
        return interceptor;
    }
}

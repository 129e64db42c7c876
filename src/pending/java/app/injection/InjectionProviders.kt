package app.injection

import app.handlers.SurveyHandler
import app.handlers.TaskHandler
import dagger.MembersInjector

class InjectionProviders {

    /**
     * Each call returns a new instance with its members already injected.
     */
    fun provideTaskHandler(injector: MembersInjector): TaskHandler =
        TaskHandler().also(injector::injectMembers)

    fun provideSurveyHandler(injector: MembersInjector): SurveyHandler =
        SurveyHandler().also(injector::injectMembers)
}

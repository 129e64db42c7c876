package app.injection

import app.handlers.SurveyHandler
import app.handlers.TaskHandler
import kd.b_2

class InjectionProviders {

    /**
     * Each call returns a new instance with its members already injected.
     */
    fun provideTaskHandler(injector: b_2): TaskHandler =
        TaskHandler().also(injector::injectMembers)

    fun provideSurveyHandler(injector: b_2): SurveyHandler =
        SurveyHandler().also(injector::injectMembers)
}

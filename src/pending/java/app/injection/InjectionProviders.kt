/*
 * Builds each handler with its no-argument constructor, then has the given Dagger MembersInjector
 * fill its injected members before returning it.
 */
package app.injection

import app.handlers.SurveyHandler
import app.tooltip.TaskHandler
import dagger.MembersInjector

class InjectionProviders {

    fun provideTaskHandler(injector: MembersInjector<Any>): TaskHandler =
        TaskHandler().also(injector::injectMembers)

    fun provideSurveyHandler(injector: MembersInjector<Any>): SurveyHandler =
        SurveyHandler().also(injector::injectMembers)
}

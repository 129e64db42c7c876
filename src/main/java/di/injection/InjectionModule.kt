/*
 * Creates ValidManager and StudyModel instances; ValidManager has its members injected before it
 * is returned.
 */
package di.injection

import dagger.MembersInjector
import intercept.StudyModel
import intercept.ValidManager

class InjectionModule {
    fun provideValidManager(injector: MembersInjector<Any>): ValidManager {
        val validManager = ValidManager()
        // Fills the new instance's injectable members before it is handed out.
        injector.injectMembers(validManager)
        return validManager
    }

    fun provideStudyModel(): StudyModel = StudyModel()
}

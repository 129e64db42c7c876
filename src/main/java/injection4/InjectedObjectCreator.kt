/*
 * Creates a SurveySessionManager, then has the supplied Dagger MembersInjector fill its injected
 * members before returning it.
 */
package injection4

import dagger.MembersInjector
import app.survey2.SurveySessionManager

class InjectedObjectCreator {
    fun create(injector: MembersInjector<Any>): SurveySessionManager {
        val sessionManager = SurveySessionManager()
        injector.injectMembers(sessionManager)
        return sessionManager
    }
}

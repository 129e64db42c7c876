/*
 * Builds a FloatingBarController or a FloatingBarReceiver with its no-argument constructor, then
 * fills its injectable members through the given Dagger members injector before returning it.
 */
package app.di3

import dagger.MembersInjector
import app.injection8.FloatingBarController
import app.injection8.FloatingBarReceiver

class InjectionProviders {

    fun createPresenter(injector: MembersInjector<Any>) : FloatingBarController {
        val p = FloatingBarController()
        injector.injectMembers(p)
        return p
    }

    fun createReceiver(injector: MembersInjector<Any>): FloatingBarReceiver {
        val v = FloatingBarReceiver()
        injector.injectMembers(v)
        return v
    }
}

/*
 * Builds a ChatHeadPositioner or a ChatHeadsManager with its no-argument constructor, then has the
 * given Dagger MembersInjector fill its injected members before returning it.
 */
package injection3

import app.chathead.ChatHeadPositioner
import app.chathead.ChatHeadsManager
import dagger.MembersInjector

class MemberInjectorFactory {
    fun createInjectedPrimary(injector: MembersInjector<Any>): ChatHeadPositioner =
        ChatHeadPositioner().also {
            injector.injectMembers(it)
        }

    fun createInjectedSecondary(injector: MembersInjector<Any>): ChatHeadsManager =
        ChatHeadsManager().also {
            injector.injectMembers(it)
        }

}

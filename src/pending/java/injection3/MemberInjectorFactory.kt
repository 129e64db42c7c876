package injection3

import app.chathead.ChatHeadPositioner
import app.chathead.ChatHeadsManager
import kd.b_2

/**
 * Each method builds a fresh instance and injects its members before returning it.
 */
class MemberInjectorFactory {
    fun createInjectedPrimary(injector: b_2): ChatHeadPositioner =
        ChatHeadPositioner().also {
            injector.injectMembers(it)
        }

    fun createInjectedSecondary(injector: b_2): ChatHeadsManager =
        ChatHeadsManager().also {
            injector.injectMembers(it)
        }

}

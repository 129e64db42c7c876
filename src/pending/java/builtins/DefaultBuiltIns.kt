/*
 * Singleton subclass of g_2, built once when the companion is initialized; with initialize true,
 * its init block calls f(false).
 */
package builtins

import builtins.g_2

class DefaultBuiltIns(
    initialize: Boolean = true,
) : g_2(Qe.f_2("DefaultBuiltIns")) {
    init {
        if (initialize) {
            f(false)
        }
    }

    companion object {
        private val instance: DefaultBuiltIns = DefaultBuiltIns()

        @JvmStatic
        fun getInstance(): DefaultBuiltIns = instance
    }
}

/*
 * Holds a shared Moshi instance built with the Axe adapters plus b_2. addAdapters adds extra
 * adapters to a growing set and rebuilds the instance with all of them.
 */
package axe.node

import com.deque.axe.android.moshi.AxeColorAdapter
import com.deque.axe.android.moshi.AxeEventStreamAdapter
import com.deque.axe.android.moshi.AxePropsAdapter
import com.deque.axe.android.moshi.AxeViewAdapter
import com.squareup.moshi.Moshi
import metadata.b_2

object AxeMoshiProvider {
    private val extraAdapters: MutableSet<Any> = mutableSetOf()

    var moshi: Moshi = buildMoshi()
        private set

    private fun buildMoshi(adapterSet: Set<Any> = emptySet()): Moshi {
        val builder = Moshi.Builder()

        // Extra adapters go on the builder before the fixed ones, so Moshi consults them first for
        // any type that both can handle.
        adapterSet.forEach {
            builder.add(it)
        }
        builder
            .add(AxeEventStreamAdapter())
            .add(AxeColorAdapter())
            .add(AxeViewAdapter())
            .add(AxePropsAdapter())
            .add(b_2())

        return builder.build()
    }

    fun addAdapters(adapterSet: Set<Any>) {
        extraAdapters.addAll(adapterSet)

        moshi = buildMoshi(extraAdapters)
    }
}

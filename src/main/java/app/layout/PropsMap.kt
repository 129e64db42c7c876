/*
 * A string-keyed HashMap of props that refuses Throwable values. put, putIfAbsent and putAll throw
 * a RuntimeException carrying the key and the throwable's localized message instead of storing
 * such a value. The read and remove overrides only forward to HashMap, so lookups, views and
 * removal behave as in the base map.
 */
package app.layout

import java.util.HashMap

class PropsMap : HashMap<String, Any?>() {

    public override fun containsKey(key: String): Boolean {
        return super.containsKey(key)
    }

    public override fun get(key: String): Any? {
        return super.get(key)
    }

    public override val entries: MutableSet<MutableMap.MutableEntry<String, Any?>>
        get() = super.entries

    public override val keys: MutableSet<String>
        get() = super.keys

    public override fun getOrDefault(key: String, defaultValue: Any?): Any? {
        return super.getOrDefault(key, defaultValue)
    }

    public override val size: Int
        get() = super.size

    public override val values: MutableCollection<Any?>
        get() = super.values

    public override fun put(key: String, value: Any?): Any? {
        // The check runs before storing, so a rejected put leaves any earlier value under the key
        // unchanged.
        if (value is Throwable) {
            throw RuntimeException("Could not put value in props with key: $key, reason: ${value.localizedMessage}")
        }
        return super.put(key, value)
    }

    public override fun putIfAbsent(key: String, value: Any?): Any? {
        if (value is Throwable)
            throw RuntimeException("Could not put value in props with key: $key, reason: ${value.localizedMessage}")
        return super.putIfAbsent(key, value)
    }

    public override fun remove(key: String): Any? {
        return super.remove(key)
    }

    public override fun remove(key: String, value: Any?): Boolean {
        return super.remove(key, value)
    }

    override fun putAll(from: Map<out String, Any?>) {
        for (entry in from.entries) {
            // Every entry is checked first, so one Throwable anywhere in the source rejects the
            // whole batch and none of its entries are added.
            if (entry.value is Throwable)
                throw RuntimeException("Could not put value in props with key: ${entry.key}, reason: ${(entry.value as Throwable).localizedMessage}")
        }
        super.putAll(from)
    }

}

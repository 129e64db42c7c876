/*
 * Base delegate holding one untyped value that subclasses can veto or react to: each assignment
 * asks beforeChange, stores the value only when it returns true, then calls afterChange with the
 * old and new values.
 */
package app.observable

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class ObservableProperty(private var value: Any?) : ReadWriteProperty<Any?, Any?> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        val oldValue = this.value
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        this.value = value
        // afterChange runs after the store, so reading the property inside it already returns the
        // new value.
        afterChange(property, oldValue, value)
    }

    protected open fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {
    }

    // Returning false keeps the old value
    protected abstract fun beforeChange(property: KProperty<*>, oldValue: Any?, newValue: Any?): Boolean
    override fun toString(): String {
        return "ObservableProperty(value=$value)"
    }

}

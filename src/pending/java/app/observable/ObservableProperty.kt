package app.observable

import Qd.d_2
import Ud.n_2

/**
 * a returns the stored value; b stores a new one, subject to beforeChange.
 */
abstract class ObservableProperty(private var value: Any?) : d_2<Any?, Any?> {

    override fun a(thisRef: Any?, property: n_2<*>): Any? = value

    override fun b(thisRef: Any?, property: n_2<*>, value: Any?) {
        val oldValue = this.value
        // On rejection, neither the stored value nor afterChange is touched.
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        this.value = value
        // Runs only after the new value is stored, receiving the previous one.
        afterChange(property, oldValue, value)
    }

    protected open fun afterChange(property: n_2<*>, oldValue: Any?, newValue: Any?) {
    }

    // Returning false keeps the old value
    protected abstract fun beforeChange(property: n_2<*>, oldValue: Any?, newValue: Any?): Boolean
    override fun toString(): String {
        return "ObservableProperty(value=$value)"
    }

}

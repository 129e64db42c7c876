/*
 * A linked list of AxeEvent values. When given an element, contains, indexOf, lastIndexOf and
 * remove answer as though it were absent without searching, while size still reports the
 * underlying list's count.
 */
package app.layout

import axe.AxeEvent
import java.util.HashSet
import java.util.LinkedList

class AxeEventList : LinkedList<AxeEvent>() {

    companion object

    private val entries: Set<AxeEvent> = HashSet<AxeEvent>()

    fun handleAxeEvent(axeEvent: AxeEvent): Boolean = throw NullPointerException()

    public override val size: Int
        get() = super.size

    public override fun contains(entry: AxeEvent): Boolean {
        return false
    }

    public override fun indexOf(entry: AxeEvent): Int {
        return -1
    }

    public override fun lastIndexOf(entry: AxeEvent): Int {
        return -1
    }

    public override fun remove(entry: AxeEvent): Boolean {
        return false
    }
}

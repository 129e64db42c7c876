/*
 * Holds one node's focus state in k and acts on it by walking node chains upward through parent
 * layout nodes. e0 collects focus properties from that walk, and i0 reads them under observeReads
 * and may then call the focus owner. n reruns i0 and reports when the state changes. T and j0
 * reuse the same walk to invalidate enclosing focus event nodes, and the singleton element only
 * creates nodes and never updates them.
 */
package androidx.compose.ui.focus

import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.Nodes
import androidx.compose.ui.node.ObserverModifierNode
import androidx.compose.ui.node.observeReads

class FocusTargetModifierNode : p1.g_2.c_2(), ObserverModifierNode, i2.h_2 {

    /**
     * Starts as Inactive; changed only by k0, and by T when it drops ActiveParent back to
     * Inactive.
     */
    private var k: s1.m_2 = s1.m_2.Inactive

    override fun T() {
        val state = g0()
        if (state == s1.m_2.Active || state == s1.m_2.Captured) {
            j2.i_2.i(this).focusOwner.m(true)
        } else if (state == s1.m_2.ActiveParent) {
            j0()
            // ActiveParent is the only state that T both invalidates and resets.
            k = s1.m_2.Inactive
        } else if (state == s1.m_2.Inactive) {
            j0()
        }
    }

    // Walks up the ancestors and lets each focus properties node modify the result,
    // stopping at the nearest enclosing focus target.
    fun e0(): f_2 {
        val properties = g_2()
        val mask = Nodes.FocusProperties.mask or Nodes.FocusTarget.mask
        check(m().Q())
        var node: p1.g_2.c_2? = m().O()
        var layoutNode: LayoutNode? = j2.i_2.h(this)
        while (layoutNode != null) {
            if ((layoutNode.m0().l().H() and mask) != 0) {
                while (node != null) {
                    if ((node.M() and mask) != 0) {
                        if ((Nodes.FocusTarget.mask and node.M()) != 0) {
                            // The first node carrying the target bit ends the walk, even if it
                            // also has the properties bit, so neither it nor any node above it is
                            // applied.
                            return properties
                        }
                        check(node is s1.i_2)
                        node.o(properties)
                    }
                    node = node.O()
                }
            }
            layoutNode = layoutNode.p0()
            node = layoutNode?.m0()?.o()
        }
        return properties
    }

    fun f0(): h2.c_2? = c(h2.d_2.a())

    fun g0(): s1.l = k

    fun h0(): s1.m_2 = k

    fun i0() {
        when (g0()) {
            s1.m_2.Active, s1.m_2.Captured -> {
                // lateinit lets the lambda assign it; observeReads runs the block at once, so it
                // is set before it is read below.
                lateinit var focusProperties: f_2
                observeReads {
                    focusProperties = e0()
                }
                if (!focusProperties.k()) {
                    j2.i_2.i(this).focusOwner.m(true)
                }
            }
            s1.m_2.ActiveParent, s1.m_2.Inactive -> Unit
        }
    }

    // Schedules an invalidation for every focus event node above this one that is not
    // itself a focus target.
    fun j0() {
        val mask = Nodes.FocusEvent.mask or Nodes.FocusTarget.mask
        check(m().Q())
        var node: p1.g_2.c_2? = m().O()
        var layoutNode: LayoutNode? = j2.i_2.h(this)
        while (layoutNode != null) {
            if ((layoutNode.m0().l().H() and mask) != 0) {
                while (node != null) {
                    // Unlike e0, a node with the target bit is skipped but does not stop the walk,
                    // so event nodes above enclosing targets are invalidated too.
                    if ((node.M() and mask) != 0 && (Nodes.FocusTarget.mask and node.M()) == 0) {
                        check(node is s1.b_2)
                        j2.i_2.i(this).focusOwner.h(node)
                    }
                    node = node.O()
                }
            }
            layoutNode = layoutNode.p0()
            node = layoutNode?.m0()?.o()
        }
    }

    fun k0(k: s1.m_2) {
        this.k = k
    }

    override fun n() {
        val previousState = g0()
        i0()
        if (previousState != g0()) {
            s1.c_2.b(this)
        }
    }

    object FocusTargetModifierElement : ModifierNodeElement<FocusTargetModifierNode>() {

        override fun a(): FocusTargetModifierNode = FocusTargetModifierNode()

        /**
         * Identity equality plus the fixed hash keeps the single instance equal only to itself,
         * and c returns the node unchanged.
         */
        override fun equals(other: Any?): Boolean = other === this

        override fun c(node: FocusTargetModifierNode): FocusTargetModifierNode = node

        override fun hashCode(): Int = 1739042953
    }
}

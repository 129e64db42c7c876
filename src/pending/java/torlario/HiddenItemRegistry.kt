package torlario

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.ScrollView
import android.widget.Spinner
import androidx.appcompat.widget.Toolbar
import axe.devtools.api.ApiBase
import axe.devtools.api.ApiIds
import ui.node.AxeView
import ui.view.ClickableView

abstract class HiddenItemRegistry : ApiBase() {

    // List of the different focus determination types
    enum class FocusType {
        INFORMATIVE,
        INTERACTIVE,
        NEITHER
    }

    data class HiddenItemFocusView(
        // Sequential number assigned when the item is recorded
        val position: Int,
        // Type of focus: INFORMATIVE, INTERACTIVE, or NEITHER
        val type: FocusType,
        // Bounding rect of the item
        val bounds: Rect,
        // Elevation (z) of item
        val elevation: Float,
        // Whether any ancestor's class name contains "RecyclerView"
        val isChildOfRecyclerView: Boolean,
        // Whether the item is rendered within a ScrollView widget
        val isChildOfScrollView: Boolean,
        // Depth in the tree where the item appears
        val depth: Int,
        // List of labels of descendant items of this potential issue
        val descendants: MutableList<String>,
        // List of labels of parent items up to (not including) the topmost view
        val parents: MutableList<String>
    )

    companion object {
        /**
         * Only items is cleared between scans, so positions continue from the previous scan's
         * count.
         */
        private var counter = 0
        /**
         * Keyed by label, so a later node with the same label replaces the earlier entry, and its
         * position is the later one.
         */
        private val items = HashMap<String, HiddenItemFocusView>()

        fun scanHiddenItems(axeDevToolsView: ClickableView) {
            items.clear()
            axeDevToolsView.forEachView { node ->
                visitView(node)
            }
        }

        /**
         * Always returns 0, whether the node is recorded or skipped.
         */
        private fun visitView(node: AxeView?): Int {
            // Throws if the node is null or not a ClickableView.
            val rootView = node as ClickableView
            val v = rootView.view
            val id = v.id

            // Skip the content root, the excluded ids and the system bar backgrounds
            if (id == android.R.id.content ||
                id == ApiIds.errorSnackbar ||
                id == ApiIds.screenTitle ||
                id == ApiIds.toolbar ||
                id == ApiIds.homeTopAppBar ||
                id == android.R.id.statusBarBackground ||
                id == android.R.id.navigationBarBackground) {
                return 0
            }

            // Skip views that wrap a toolbar
            if (v is ViewGroup && (v.getChildAt(0) is Toolbar || v.getChildAt(0) is android.widget.Toolbar)) {
                return 0
            }

            // Skip toolbars themselves
            if (v is Toolbar || v is android.widget.Toolbar) {
                return 0
            }

            // Skip views whose grandparent is a TextInputLayout
            var p: ViewParent? = v.parent
            var hasParentLayoutInfo = false
            if (p != null) {
                val gp = p.parent
                if (gp != null) {
                    // Only the grandparent is checked, not further ancestors.
                    if (gp.javaClass.simpleName.contains("TextInputLayout")) {
                        hasParentLayoutInfo = true
                    }
                }
            }
            if (hasParentLayoutInfo) {
                return 0
            }

            // Skip views inside a Spinner
            p = v.parent
            while (p != null) {
                if (p is Spinner) {
                    return 0
                }
                p = p.parent
            }

            // Record only visible nodes
            var hasHiddenItem = false
            val visibleItem = v.visibility == View.VISIBLE
            val physicallyVisible = rootView.visibleToUser
            // A node is recorded only when its visibility is VISIBLE and it is also visible to the
            // user.
            if (visibleItem && physicallyVisible) {
                hasHiddenItem = true
            }
            if (hasHiddenItem) {
                val key = rootView.label()
                // Counts only recorded nodes, so skipped nodes leave no gaps.
                val position = counter++
                var type = FocusType.NEITHER
                if (rootView.focusable) {
                    if (rootView.interactive) {
                        type = FocusType.INTERACTIVE
                    } else {
                        type = FocusType.INFORMATIVE
                    }
                }
                // The record gets its own Rect built from the frame's four edges.
                val bounds = Rect(rootView.frame.left, rootView.frame.top, rootView.frame.right, rootView.frame.bottom)
                val elevation = v.elevation
                var isUnderRecyclerView = false
                var recyclerParent: ViewParent? = v.parent
                while (recyclerParent != null) {
                    // Matched by simple class name, so any ancestor class whose name contains
                    // "RecyclerView" counts.
                    if (recyclerParent.javaClass.simpleName.contains("RecyclerView")) {
                        isUnderRecyclerView = true
                        break
                    }
                    recyclerParent = recyclerParent.parent
                }
                var isInScrollView = false
                var scrollParent: ViewParent? = v.parent
                while (scrollParent != null) {
                    if (scrollParent is ScrollView) {
                        isInScrollView = true
                        break
                    }
                    scrollParent = scrollParent.parent
                }
                // Counts every ancestor up to a null parent. For example, a view whose parent's
                // parent is null gets depth 1.
                var depth = 0
                var depthParent: ViewParent? = v.parent
                while (depthParent != null) {
                    depthParent = depthParent.parent
                    depth++
                }
                val descendants = collectDescendants(rootView)
                // Labels of the ancestors, stopping below the topmost one
                var up = rootView.view
                val parents = mutableListOf<String>()
                // The loop stops once the parent has no parent, so the topmost ancestor is never
                // labelled. This condition also keeps the cast to View on a parent that has a
                // parent of its own.
                while (up.parent?.parent != null) {
                    val upx = ClickableView(up.parent as View)
                    parents.add(upx.label())
                    up = upx.view
                }
                // Record the item under its label
                items[key] = HiddenItemFocusView(
                    position = position,
                    type = type,
                    bounds = bounds,
                    elevation = elevation,
                    isChildOfRecyclerView = isUnderRecyclerView,
                    isChildOfScrollView = isInScrollView,
                    depth = depth,
                    descendants = descendants,
                    parents = parents
                )
            }

            return 0
        }

        fun collectDescendants(root: ClickableView): MutableList<String> {
            // Collect the labels of all descendants of the node
            fun addDescendantLabel(view: ClickableView, list: MutableList<String>, node: AxeView?): Int {
                // Skip the root itself
                if (node != null && view != node) {
                    list.add(node.label())
                }
                return 0
            }
            val listOfDescendantView = mutableListOf<String>()
            root.forEachView { node ->
                addDescendantLabel(root, listOfDescendantView, node)
            }
            return listOfDescendantView
        }
    }

}

/*
 * Holds one accessibility node in read-only properties: its screen bounds, text and labels, and
 * interaction flags. It also records its position in the tree through depth, index and rowIndex,
 * its child nodes, the rule ids to ignore, and free-form extra attributes.
 */
package axe.node

import W5.p_2
import com.deque.axe.android.colorcontrast.AxeColor
import app.layout.Rect2

class AccessibilityNode(
    val boundsInScreen: Rect2,
    val text: String?,
    val className: String?,
    val clickable: Boolean,
    val focusable: Boolean,
    val scrollable: Boolean,
    val editable: Boolean,
    val role: p_2?,
    val stateDescription: String?,
    val tooltipText: String?,
    val errorMessage: String?,
    val label: String?,
    val hintText: String?,
    val resourceId: String?,
    val children: List<AccessibilityNode>,
    val important: Boolean,
    val visible: Boolean,
    val rowIndex: Int,
    val depth: Int,
    val index: Int,
    val collectionInfo: AxeColor?,
    val checkedState: Boolean?,
    val ignoreRules: Set<String>,
    val packageName: String?,
    val extraAttributes: Map<String, Any?>?,
)

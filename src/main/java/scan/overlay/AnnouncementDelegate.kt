/*
 * Adds a click action labelled with the given announcement text to the view's accessibility node,
 * so accessibility services can read that text as the click's label.
 */
package scan.overlay

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

class AnnouncementDelegate(private val announcement: String) : View.AccessibilityDelegate() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        val action =
            AccessibilityNodeInfo.AccessibilityAction(
                AccessibilityNodeInfo.ACTION_CLICK,
                announcement
            )
        info?.addAction(action)
    }
}

/*
 * Moshi adapter between AxeView and its JSON node form, AccessibilityNode. Reading wraps the
 * parsed node in JsonBackedAxeView and builds the view from it. Writing copies the view's
 * properties into a new node.
 */
package com.deque.axe.android.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import core.AxeView
import axe.node.AccessibilityNode

internal class AxeViewAdapter {
    @FromJson
    fun fromJson(axeViewJson: AccessibilityNode): AxeView =
        JsonBackedAxeView(axeViewJson).toAxeView()

    @ToJson
    fun toJson(axeView: AxeView): AccessibilityNode =
        with(axeView) {
            // The arguments are positional, so their order must match AccessibilityNode's
            // constructor; swapping two same-typed arguments, such as the Boolean flags, would
            // still compile.
            AccessibilityNode(
                boundsInScreen,
                children,
                text,
                className,
                resourceId,
                ignoreRules,
                role,
                index,
                important,
                stateDescription,
                tooltipText,
                errorMessage,
                collectionInfo,
                label,
                depth,
                hintText,
                rowIndex,
                clickable,
                focusable,
                checkedState,
                scrollable,
                editable,
                visible,
                hidden,
                inactive
            )
        }
}

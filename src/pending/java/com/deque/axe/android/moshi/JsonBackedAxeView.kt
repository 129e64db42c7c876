/*
 * Exposes a parsed AccessibilityNode as an AxeView.Source, where each override returns one field
 * of the node, so AxeViewAdapter can build an AxeView through the standard source path. Several
 * getters read node fields under other names, for example value from label and axeColor from
 * collectionInfo.
 */
package com.deque.axe.android.moshi

import core.AxeView
import axe.node.AccessibilityNode

internal class JsonBackedAxeView(private val node: AccessibilityNode) : AxeView.Source {
    override fun index() = node.index

    override fun axeColor() = node.collectionInfo

    override fun depth() = node.depth

    override fun className() = node.className

    override fun role() = node.role

    override fun isFocusable() = node.focusable

    override fun isImportant() = node.important

    override fun resourceId() = node.resourceId

    override fun children() = node.children

    override fun ignoreRules() = node.ignoreRules

    /**
     * Comparing with Boolean.TRUE makes both false and a null checkedState count as not checked.
     */
    override fun isChecked() = node.checkedState == java.lang.Boolean.TRUE

    override fun isVisible() = node.isVisible

    override fun isEnabled() = node.scrollable

    override fun hintText() = node.hintText

    override fun isClickable() = node.isClickable

    override fun isEditable() = node.isEditable

    override fun stateDescription() = node.stateDescription

    override fun errorMessage() = node.errorMessage

    override fun tooltipText() = node.tooltipText

    override fun text() = node.text

    override fun value() = node.label

    override fun boundsInScreen() = node.boundsInScreen

    override fun rowIndex() = node.rowIndex

    /**
     * This is the entry point AxeViewAdapter.fromJson uses to turn a parsed node into an AxeView.
     */
    fun toAxeView(): AxeView = AxeView.Source.fromSource(this)
}

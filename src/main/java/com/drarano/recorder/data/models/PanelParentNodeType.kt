/*
 * Closed set of four parent node types, with no data attached to any constant.
 */
package com.drarano.recorder.data.models

enum class PanelParentNodeType {
    IMPORT, PANEL, TESTER, UNKNOWN
}

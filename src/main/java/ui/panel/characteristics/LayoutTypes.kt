package ui.panel.characteristics

/**
 * View types of the characteristics list rows: TYPE_ONE is a characteristic, TYPE_TWO a group
 * header.
 */
object LayoutTypes {
    const val TYPE_ONE = 1
    const val TYPE_TWO = 2
}

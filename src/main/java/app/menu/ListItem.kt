package app.menu

/**
 * Base model that represents items for test history screen
 */
abstract class ListItem(private val type: ItemType)

package app.menu

/**
 * Base model that represents items for test history screen
 */
sealed class ListItem(private val type: ItemType)

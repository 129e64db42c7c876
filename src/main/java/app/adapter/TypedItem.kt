package app.adapter

/**
 * A list item that tells its adapter which kind of row shows it.
 */
interface TypedItem {
    val type: Int
}

package items

/**
 * An item that tells which kind of view shows it.
 */
interface ViewTypeItem {
    val vType: Int
}

package app.menu

/**
 * Model for a section header in the completed tests list
 *
 * @param [title] Formatted header
 */
class CompletedTestHeader(val title: String): ListItem(ItemType.HEADER) {
    /**
     * Headers compare equal by title alone, and hashCode uses the same title to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompletedTestHeader) return false

        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        return title.hashCode()
    }

    override fun toString(): String {
        return "CompletedTestHeader(title=$title)"
    }
}

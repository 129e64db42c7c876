/*
 * Card model for the card-sort screens. The read-only cardName and expanded properties are aliases
 * of name and isExpanded. equals and hashCode cover the same five fields, so two cards match only
 * when their isExpanded holders are equal by the holder's own equals.
 */
package app.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class CategoryCardItem(
    val id: Int,
    val name: String,
    val utzId: String? = null,
    val isExpanded: MutableState<Boolean> = mutableStateOf(false),
    var isDummyItem: Boolean = false
) {
    /** The card's text, as the card-sort components name it. */
    val cardName: String get() = name

    /** The card's expanded state, as the card-sort components name it. */
    val expanded: MutableState<Boolean> get() = isExpanded

    /**
     * copy() passes the same MutableState reference, so a clone shares its expanded state with the
     * original and toggling one toggles both.
     */
    fun clone(): CategoryCardItem = copy()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryCardItem) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (utzId != other.utzId) return false
        if (isExpanded != other.isExpanded) return false
        if (isDummyItem != other.isDummyItem) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (utzId?.hashCode() ?: 0)
        result = 31 * result + isExpanded.hashCode()
        // Maps the flag to 1 or 0, in step with the isDummyItem check in equals.
        result = 31 * result + if (isDummyItem) 1 else 0
        return result
    }
}

/*
 * Default click handler whose invoke ignores the card and does nothing.
 */
package categorycard

import app.model.CategoryCardItem

internal object EmptyCardClickListener : (CategoryCardItem) -> Unit {
    override fun invoke(card: CategoryCardItem) {
    }
}

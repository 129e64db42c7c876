/*
 * Category model holding its cards in a snapshot list; clone() is a copy() that shares that same
 * cardList instance with the original.
 */
package app.model

import androidx.compose.runtime.snapshots.SnapshotStateList

data class CategoryItem(
    val id: Int,
    var name: String,
    val cardList: SnapshotStateList<CategoryCardItem> = SnapshotStateList(),
    val utzId: String? = null,
    val isUserCreated: Boolean = false,
    var isDummyItem: Boolean = false
) {
    fun clone(): CategoryItem = copy()
}

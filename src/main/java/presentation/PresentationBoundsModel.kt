/*
 * Paddings and size limits in dp; a null minBottomPadding makes BoundsLayoutMapper use its
 * top-anchored layouts.
 */
package presentation

data class PresentationBoundsModel(
    val cornerRadius: Float = 0f,
    val minTopPadding: Int? = null,
    val minBottomPadding: Int? = null,
    val minLeftPadding: Int? = null,
    val minRightPadding: Int? = null,
    val maxHeight: Int? = null,
    val maxWidth: Int? = null,
    val adjustToContentHeight: Boolean = false
)

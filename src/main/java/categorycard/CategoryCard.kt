/*
 * Shows one category item as a full-width card with a rounded border that holds expandable text of
 * the item's name. The border color is read from a MutableState during composition, so a caller
 * that passes its own state and changes its value gets the card redrawn with the new border. The
 * default state is remembered per call site and starts at AppColors.cardBorder. Whether the text
 * starts expanded comes from data.expanded, and all button labels and suffixes go straight to
 * UTExpandableText.
 */
package categorycard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.model.CategoryCardItem
import com.drarano.ui_toolkit.StringRes
import com.drarano.ui_toolkit.UTExpandableText
import com.drarano.ui_toolkit.UTPlainCard
import theme.AppColors
import theme.typography

/**
 * Despite its name, this value is passed to padding(all) and so pads all four sides of the card.
 */
private val CATEGORY_BORDER_PADDING_H = 6.dp
private val CATEGORY_PADDING_V = 6.dp
private val CATEGORY_SPACING = 8.dp
private val CATEGORY_BORDER_WIDTH = 1.dp
/**
 * Used as the card's corner radius, not as a spacing.
 */
private val CATEGORY_INNER_SPACING = 4.dp

@Composable
fun CategoryCardComponent(
        modifier: Modifier = Modifier,
        data: CategoryCardItem,
        expandTextButton: String,
        shrinkTextButton: String,
        backgroundColor: MutableState<Color> = remember { mutableStateOf(AppColors.cardBorder) },
        expandTextLabel: String = stringResource(StringRes.expandableTextTitle),
        collapseTextLabel: String = stringResource(StringRes.expandableTextSubtitle)
) {
    // Padding comes before fillMaxWidth, so it sits outside the card, and the card fills whatever
    // width is left after the 6dp margins.
    UTPlainCard(
            modifier = modifier
                    .padding(CATEGORY_BORDER_PADDING_H)
                    .fillMaxWidth(),
            border = BorderStroke(CATEGORY_BORDER_WIDTH, color = backgroundColor.value),
            shape = RoundedCornerShape(CATEGORY_INNER_SPACING)
    ) {
        // The text gets 8dp of horizontal and 6dp of vertical inner padding; the text and its
        // button share the body style but differ in color.
        UTExpandableText(
                text = data.cardName,
                expandedTextButton = expandTextButton,
                shrinkTextButton = shrinkTextButton,
                modifier = Modifier.padding(start = CATEGORY_SPACING, top = CATEGORY_PADDING_V, end = CATEGORY_SPACING, bottom = CATEGORY_PADDING_V),
                textStyle = typography.body.copy(color = AppColors.textPrimary),
                buttonStyle = typography.body.copy(color = AppColors.link),
                expanded = data.expanded,
                expandedSuffix = expandTextLabel,
                shrunkSuffix = collapseTextLabel
        )
    }
}

package com.drarano.ui_toolkit

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import theme.AppColors
import theme.ContentSizes
import theme.appTypography

/**
 * Shared by the icon on all sides and the label on three, so the icon's end padding is the only
 * gap between them.
 */
private val defaultPadding = 12.dp

/**
 * @param modifier A modifier for the checkbox.
 * @param label A label to be displayed next to the checkbox.
 * @param checked Whether the checkbox is checked.
 * @param onCheckedChange Called when the checkbox is checked or unchecked.
 * @param enabled Whether the checkbox reacts to clicks.
 *
 * This is a composable that displays an [OutlinedCard] with a [Row] inside.
 * The card's border color changes based on the checked state.
 * The [Row] is set to be selectable and has a background color that changes based on the checked state.
 * The [Row] contains an [Image] and a [Text] composable.
 * The [Image] is set to have a padding of [defaultPadding] and a clear and set semantics.
 * The [Text] is set to have a top, end and bottom padding of [defaultPadding].
 */
@Composable
fun UTCheckBoxWithBorder(
    modifier: Modifier = Modifier,
    label: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean = true
) {
    // Merging descendants makes the card read as one accessibility node, so the label is announced
    // with the row's checkbox role and checked state.
    OutlinedCard(
        modifier = modifier.semantics(mergeDescendants = true) {},
        shape = RoundedCornerShape(ContentSizes.cardCornerRadius),
        border = BorderStroke(
            ContentSizes.borderWidth,
            if (checked) AppColors.CDDarkerSlateBlue else AppColors.CDMediumLightGrey
        ),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .selectable(
                    selected = checked,
                    role = Role.Checkbox,
                    onClick = remember(enabled, onCheckedChange, checked) {
                        {
                            // When disabled the row still takes clicks and focus; they are ignored
                            // here, not through selectable's enabled flag.
                            if (enabled) {
                                // Passes the new value only; the caller owns the state and must
                                // feed it back through checked.
                                onCheckedChange(!checked)
                            }
                        }
                    },
                )
                .background(
                    color = if (checked) colorResource(id = R.color.p)
                    else colorResource(id = R.color.w),
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Cleared semantics keep the icon from being announced separately, since the row
            // already reports the checked state.
            Image(
                painter = painterResource(id = if (checked) R.drawable.lib_ic_checkbox_checked_48 else R.drawable.lib_ic_checkbox_unchecked_48),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Top)
                    .padding(defaultPadding)
                    .clearAndSetSemantics {},
            )
            // No start padding; the icon's padding already separates it.
            Text(
                text = label,
                modifier = Modifier.padding(
                    top = defaultPadding,
                    end = defaultPadding,
                    bottom = defaultPadding
                ),
                style = appTypography.body.copy(
                    color = colorResource(id = R.color.h)
                )
            )
        }
    }
}

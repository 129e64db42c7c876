/*
 * Draws a radio option as a rounded outlined card whose whole row can be tapped, with an icon
 * followed by a label. The selected flag drives the border colour, the row background, the icon
 * drawable and the selectable state reported to accessibility together. The caller owns the
 * selection state and updates it in onClick, since the composable keeps none of its own.
 */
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import theme.AppColors
import theme.appTypography
import theme.borderWidth
import theme.standardSpacing

/**
 * Used as the icon's padding on all sides and as the label's top, end and bottom padding, so the
 * icon's 12 dp end padding is the only gap between icon and label.
 */
private val radioSpacing = 12.dp

@Composable
fun UTRadioButtonWithBorder(
    modifier: Modifier = Modifier,
    selected: Boolean,
    label: String,
    onClick: () -> Unit,
    enabled: Boolean = true
) {
    // Merging descendants makes the card, icon and label one accessibility node, so a screen
    // reader announces the label and radio state together.
    OutlinedCard(
        modifier = modifier.semantics(mergeDescendants = true) {  },
        shape = RoundedCornerShape(standardSpacing),
        border = BorderStroke(
            borderWidth,
            if (selected) AppColors.borderSelected else AppColors.borderUnselected
        ),
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .selectable(
                    selected = selected,
                    role = Role.RadioButton,
                    onClick = {
                        // Clicks are ignored while the button is disabled
                        if (enabled) onClick()
                    }
                )
                .background(
                    if (selected) colorResource(R.color.radio_selected_background)
                    else colorResource(R.color.radio_unselected_background)
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Top alignment keeps the icon beside the first line when the label wraps; its
            // semantics are cleared because the label already describes the option.
            Image(
                painter = if (selected) painterResource(R.drawable.ic_radio_selected)
                else painterResource(R.drawable.ic_radio_unselected),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Top)
                    .padding(radioSpacing)
                    .clearAndSetSemantics {}
            )
            Text(
                text = label,
                modifier = Modifier
                    .padding(top = radioSpacing, end = radioSpacing, bottom = radioSpacing),
                style = appTypography.body.copy(color = colorResource(R.color.radio_label_text))
            )
        }
    }
}

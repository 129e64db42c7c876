/*
 * Draws a bordered, selectable option card with a state-dependent icon, a label and a free-text
 * field underneath. The caller owns the checked state through checked and onCheckedChange, while
 * the card keeps the typed text in its own saveable state and forwards each edit through
 * onTextChange. A click anywhere on the card's column requests the opposite of the current checked
 * value. The text field stays visible while the option is checked or while it still holds text.
 */
package com.drarano.ui_toolkit

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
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
import theme.AppTypography

/**
 * Shared inset for the icon, label and text field so their edges line up. The label omits start
 * padding because the icon's padding already separates them.
 */
private val padding = 12.dp
@Composable
fun UTOtherOptionWithBorder(
    modifier: Modifier = Modifier,
    iconAtEnd: Boolean = true,
    label: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    toggleEnabled: Boolean = true,
    hint: String = "",
    isError: Boolean = false,
    onTextChange: (String) -> Unit = {}
) {

    // Kept local and saveable, so the text survives recomposition and configuration changes, but
    // callers can neither seed nor clear it.
    var text by rememberSaveable { mutableStateOf("") }

    // Merging descendants lets accessibility services announce the label and the selection state
    // as one node.
    OutlinedCard(
        modifier = modifier.semantics(mergeDescendants = true) {},
        shape = RoundedCornerShape(ContentSizes.cornerRadius()),
        border = BorderStroke(
            ContentSizes.borderWidth(),
            if (checked) AppColors.checkedBorder() else AppColors.uncheckedBorder()
        )
    ) {
        // The role is RadioButton when iconAtEnd is true and Checkbox otherwise. A click with
        // checked=true calls onCheckedChange(false). When toggleEnabled is false, the click does
        // nothing, yet the node is still exposed as selectable.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(if (checked) colorResource(R.color.purple50) else colorResource(R.color.white))
                .selectable(
                    selected = checked,
                    role = if (iconAtEnd) Role.RadioButton else Role.Checkbox,
                    onClick = { if (toggleEnabled) onCheckedChange(!checked) }
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Determine the correct icon based on the option type and selection status
                val iconId = when {
                    // Order matters here: this case must come before the plain checked case. For
                    // checked=false and iconAtEnd=true, the third branch picks the disabled check
                    // icon.
                    checked && iconAtEnd -> {
                        painterResource(R.drawable.ic_check_filled_uncolored)
                    }

                    checked -> {
                        painterResource(R.drawable.ic_uncheck_filled_uncolored)
                    }

                    iconAtEnd -> {
                        painterResource(R.drawable.ic_check_filled_disabled_uncolored)
                    }

                    else -> {
                        painterResource(R.drawable.ic_uncheck_filled_disabled_uncolored)
                    }
                }

                // The icon is removed from semantics so it is not announced alongside the merged
                // selection state. Top alignment keeps it level with the first line of a wrapping
                // label.
                Image(
                    painter = iconId,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Top)
                        .padding(padding)
                        .clearAndSetSemantics {}
                )

                Text(
                    modifier = Modifier
                        .padding(top = padding, end = padding, bottom = padding),
                    text = label,
                    style = AppTypography.body500.copy(color = colorResource(R.color.gray800))
                )
            }

            // Visibility uses checked || text.isNotEmpty(), so unchecking after typing "abc" keeps
            // the field shown. Each edit updates the local text first, and that same value is then
            // passed to onTextChange.
            WrittenTask(
                modifier = Modifier
                    .padding(start = padding, end = padding, bottom = padding)
                    .fillMaxWidth(),
                label = hint,
                value = text,
                onValueChange = { newText ->
                    text = newText
                    onTextChange(text)
                },
                isError = isError,
                isVisible = checked || text.isNotEmpty(),
                maxLength = 400
            )
        }
    }
}

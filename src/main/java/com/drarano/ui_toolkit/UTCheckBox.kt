/*
 * Draws a checkbox with a text label beside it, vertically centred in one row. The caller owns the
 * checked state: the box only reports taps through onCheckedChange, so the caller must feed the
 * new value back in through checked for the tick to change.
 */
package com.drarano.ui_toolkit

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxColors
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import theme.AppColors
import theme.typography

/**
 * Gap kept between the box and the start of its label text.
 */
private val horizontalPadding = 8.dp
@Composable
fun UTCheckBox(
    modifier: Modifier = Modifier,
    label: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    colors: CheckboxColors = CheckboxDefaults.colors(checkedColor = AppColors.primary)
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Checkbox(
            checked = checked,
            onCheckedChange = { onCheckedChange(it) },
            colors = colors
        )
        Text(
            text = label,
            modifier = Modifier.padding(start = horizontalPadding),
            style = typography.body.copy(color = colorResource(R.color.check_box_label))
        )
    }
}

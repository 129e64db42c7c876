/*
 * Draws a labelled radio button as a single row that reacts to taps anywhere on it. The caller
 * owns the selected state and must change it in onClick, because the row only reports clicks and
 * never toggles itself.
 */
package com.drarano.ui_toolkit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import theme.AppColors
import theme.appTypography

private val startPadding = 8.dp
/**
 * Fixed box for the radio indicator, applied through Modifier.size below.
 */
private val touchTargetSize = 48.dp

@Composable
fun UTRadioButton(
    modifier: Modifier = Modifier,
    selected: Boolean,
    label: String,
    onClick: () -> Unit
) {
    // The caller's modifier is extended with selectable, so a tap on either the label or the
    // indicator calls onClick once.
    Row(
        modifier = modifier.selectable(
            selected = selected,
            onClick = { onClick() }
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The row handles clicks, so the button itself has no click handler.
        RadioButton(
            selected = selected,
            onClick = null,
            modifier = Modifier.size(touchTargetSize),
            colors = RadioButtonDefaults.colors(selectedColor = AppColors.radioSelected)
        )
        // The label colour comes from the R.color.h resource and replaces any colour set in
        // appTypography.body. startPadding keeps the label clear of the indicator.
        Text(
            text = label,
            modifier = Modifier.padding(start = startPadding),
            style = appTypography.body.copy(color = colorResource(R.color.h))
        )
    }
}

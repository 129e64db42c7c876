package com.drarano.ui_toolkit

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.AppColors
import theme.appTypography

/**
 * Names one end of a scale: the end's number followed by its label, e.g. "1 - Very poor".
 */
@Composable
fun UTLabel(
    modifier: Modifier = Modifier,
    text: String,
    value: Int
) {
    Text(
        modifier = modifier,
        text = "$value - $text",
        style = appTypography.label,
        color = AppColors.textSecondary
    )
}

/*
 * Draws a chip: UTChip wraps its content in AppTheme and a Surface filled with the given color,
 * and UTChipContent lays out an optional tinted icon followed by the text in a padded row.
 */
package com.drarano.ui_toolkit

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import theme.AppColors
import theme.ContentSizes
import theme.ThemeColors
import theme.surfaceShape
import theme.AppTheme

@Composable
fun UTChip(
  modifier: Modifier = Modifier,
  text: String = "",
  iconRes: Int? = null,
  iconTint: Color? = null,
  color: Color = AppColors.chipBackground,
) {
  // The Surface and the text style lookup in UTChipContent are both composed inside AppTheme.
  AppTheme {
    Surface(
      modifier = modifier,
      shape = surfaceShape,
      color = color,
    ) {
      UTChipContent(
        text = text,
        iconRes = iconRes,
        iconTint = iconTint,
      )
    }
  }
}

@Composable
internal fun UTChipContent(
  text: String,
  iconRes: Int?,
  iconTint: Color? = null,
) {
  Row(
    modifier = Modifier.padding(
      horizontal = ContentSizes.horizontalPadding(),
      vertical = ContentSizes.verticalPadding(),
    ),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
  ) {
    // The icon and its trailing spacer appear only when iconRes is set, so a text-only chip starts
    // with its text right at the start padding.
    if (iconRes != null) {
      // A null iconTint gives a null colorFilter, so the drawable keeps its own colors; the icon
      // is centered vertically even though the row aligns children to the top.
      Image(
        painter = painterResource(id = iconRes),
        contentDescription = null,
        modifier = Modifier
          .size(ContentSizes.iconSize())
          .align(Alignment.CenterVertically),
        colorFilter = iconTint?.let { ColorFilter.tint(it) },
      )

      Spacer(modifier = Modifier.size(ButtonDefaults.IconSpacing))
    }
    // Because the row aligns to the top, the text's 2.dp vertical padding sets its offset from the
    // row's top padding.
    Text(
      modifier = Modifier.padding(vertical = 2.dp),
      text = text,
      style = ThemeColors.current().textStyle,
    )
  }
}

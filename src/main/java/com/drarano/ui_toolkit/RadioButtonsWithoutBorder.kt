/*
 * Draws a full-width, radio-style row that shows selection with one of two drawables instead of
 * the Material RadioButton. The row carries the RadioButton role and handles taps itself. When
 * enabled is false, taps are ignored, but the row still shows the current selection.
 */
package com.drarano.ui_toolkit

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import theme.appTypography

/**
 * The image gets this padding on all four sides, and the text only on its top, end and bottom, so
 * the gap between indicator and label is exactly 12dp.
 */
private val contentPadding = 12.dp

@Composable
fun UTRadioButtonWithoutBorder(
    modifier: Modifier = Modifier,
    selected: Boolean,
    label: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
    textColor: Color? = null
) {
    // enabled is checked inside the click lambda rather than passed to selectable. A disabled row
    // therefore still receives taps, but the caller's onClick is not called.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxWidth()
            .selectable(
                selected = selected,
                role = Role.RadioButton,
                onClick = { if (enabled) onClick() }
            )
    ) {
        // The indicator image is decorative; the selectable row carries the semantics.
        Image(
            painter = if (selected) painterResource(R.drawable.y) else painterResource(R.drawable.z),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Top)
                .padding(contentPadding)
                .clearAndSetSemantics {}
        )

        // A null textColor falls back to the R.color.h resource. Aligning the image to Top keeps
        // the indicator beside the first line when the label wraps.
        Text(
            text = label,
            modifier = Modifier.padding(top = contentPadding, end = contentPadding, bottom = contentPadding),
            style = appTypography.body.copy(color = textColor ?: colorResource(R.color.h))
        )
    }
}

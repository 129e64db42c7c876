/*
 * Renders a section title for a list as full-width text in the subtitle style. It uses 16dp
 * padding on the sides and 8dp above and below.
 */
package app.rewards

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.drarano.ui_toolkit.ColorRes
import theme.appTypography

private val HORIZONTAL_PADDING = 16.dp
private val VERTICAL_PADDING = 8.dp

@Composable
fun ListHeaderView(title: String) {
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = HORIZONTAL_PADDING,
                top = VERTICAL_PADDING,
                end = HORIZONTAL_PADDING,
                bottom = VERTICAL_PADDING,
            )
            .semantics {
                // Marks the text as a heading in the semantics tree. Accessibility services can
                // then move between list sections by heading instead of reading every row.
                heading()
            },
        style = appTypography.subtitle.copy(color = colorResource(ColorRes.primaryText)),
    )
}

/*
 * Draws a full-screen content state for landscape layouts, with an icon on the left and a
 * vertically centered column of title and description beside it. The whole row is centered inside
 * a box that fills the available width and height. Both texts use the theme typography, recolored
 * with the shared state text color resource.
 */
package app.ui.contentstate

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.drarano.ui_toolkit.ColorRes
import theme.ContentSizes
import theme.ThemeColors

/**
 * Outer padding around the icon on its start, top and bottom sides.
 */
private val contentPadding = 32.dp
/**
 * Despite its name, this is used only as the column's end padding, so the text's right edge
 * mirrors the icon's 32 dp outer padding.
 */
private val topPadding = 32.dp
private val spacingSmall = 8.dp

@Composable
fun ContentStateLandscapeView(
    @DrawableRes iconRes: Int,
    stateTitle: String,
    stateDescription: String,
) {
    Box(
        modifier = Modifier.fillMaxWidth().fillMaxHeight(),
        contentAlignment = Alignment.Center
    ) {
        Row {
            // A null contentDescription makes the icon decorative. Its end padding plus the
            // column's start padding puts twice contentSpacing between icon and text.
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.padding(
                    start = contentPadding,
                    top = contentPadding,
                    end = ContentSizes.contentSpacing,
                    bottom = contentPadding,
                )
            )
            // CenterVertically centers the text column against the icon's height inside the row.
            Column(
                modifier = Modifier
                    .padding(start = ContentSizes.contentSpacing, end = topPadding)
                    .align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stateTitle,
                    modifier = Modifier.semantics(mergeDescendants = false) {
                        heading()
                    },
                    style = ThemeColors.typography().titleStyle().copy(color = colorResource(id = ColorRes.stateText)),
                )
                // The description sits 8 dp below the title and is center-aligned to match the
                // column.
                Text(
                    text = stateDescription,
                    modifier = Modifier.padding(top = spacingSmall),
                    style = ThemeColors.typography().bodyStyle().copy(color = colorResource(id = ColorRes.stateText)),
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/*
 * Draws the top bar for a pre-session screen and picks its layout from the current screen
 * orientation. In landscape it hands the title to UTCenterAlignedTopAppBar and places the close
 * image in that bar's navigation-icon slot. In any other orientation it uses a full-width column,
 * with the close image aligned to the end and the title beneath it as an accessibility heading.
 * The function holds no state, and every close tap goes to onCloseClick.
 */
package presession.views

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.drarano.ui_toolkit.UTCenterAlignedTopAppBar
import app.graphql.IconResources
import app.graphql.StringIds
import theme.ThemeColors

/**
 * Padding around the close icon in the landscape top bar
 */
val defaultSpacing = 8.dp

/**
 * The column in the non-landscape branch passes padding positionally as start, top, end and
 * bottom, so these values are used by number rather than by name: 16, 16, 12 and 16 dp.
 */
private val startPadding_16dp = 16.dp
private val smallPadding_4dp = 4.dp
private val endPadding_16dp = 16.dp
private val navigationIconPadding_12dp = 12.dp
private val topPadding_0dp = 0.dp

/**
 * textStyle reaches only the non-landscape title, because the landscape bar receives the title
 * string alone.
 */
@Composable
fun PreSessionTopBar(
    showClose: Boolean,
    title: String?,
    onCloseClick: () -> Unit,
    textStyle: TextStyle = ThemeColors.getInstance().h6()
) {
    // Landscape uses the centered app bar, other orientations a column layout
    val configuration = LocalConfiguration.current
    // Portrait and every other non-landscape value take the column branch.
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    if (isLandscape) {
        // Landscape: centered app bar with the close icon as navigation icon
        UTCenterAlignedTopAppBar(
            title = title,
            navigationIcon = {
                if (showClose) {
                    // Padding comes before clickable, so the 8 dp ring sits outside the clickable
                    // area.
                    Image(
                        painter = painterResource(IconResources.close),
                        contentDescription = stringResource(StringIds.close),
                        modifier = Modifier
                            .padding(defaultSpacing)
                            .clickable { onCloseClick() }
                    )
                }
            }
        )
    } else {
        // Other orientations: close icon aligned to the end, title below
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    endPadding_16dp,
                    endPadding_16dp,
                    navigationIconPadding_12dp,
                    endPadding_16dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // When showClose is false no space is kept, and the title moves to the top of the
            // column.
            if (showClose) {
                Image(
                    painter = painterResource(IconResources.close),
                    contentDescription = stringResource(StringIds.close),
                    modifier = Modifier
                        .align(Alignment.End)
                        .padding(top = smallPadding_4dp, bottom = startPadding_16dp)
                        .clickable { onCloseClick() }
                )
            }

            // A null title emits no Text.
            title?.let {
                Text(
                    text = it,
                    style = textStyle,
                    modifier = Modifier.semantics { heading() }
                )
            }
        }
    }
}

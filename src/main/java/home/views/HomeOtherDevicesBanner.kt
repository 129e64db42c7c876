/*
 * Draws a full-width strip on the banner background color, holding a device icon and a label, with
 * a 1 dp divider below it. The column puts the row first and the divider second, so the divider
 * always sits under the text and spans the whole width.
 */
package home.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.drarano.ui_toolkit.R as ToolkitR
import resources.R
import app.graphql.StringIds
import theme.typography

/**
 * Despite its name, this padding is applied on all four sides of the icon row, not only left and
 * right.
 */
private val horizontalPadding = 16.dp
/**
 * Used as the icon's size rather than as padding, so the icon is drawn 20 dp square.
 */
private val verticalPadding = 20.dp
private val smallSpacing = 2.dp
private val iconSpacing = 16.dp
private val dividerHeight = 1.dp

@Composable
fun HomeOtherDevicesBanner() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(ToolkitR.color.banner_background)),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            modifier = Modifier.padding(horizontalPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Padding comes before size, so the image is 20 dp and takes 24 dp of space with its 2
            // dp margin on each side.
            Image(
                painter = painterResource(id = R.drawable.ic_devices),
                null,
                modifier = Modifier.padding(smallSpacing).size(verticalPadding)
            )
            // The label starts 16 dp after the icon's padded edge and is always drawn black,
            // whatever the theme.
            Text(
                text = stringResource(StringIds.otherDevicesBanner),
                modifier = Modifier.padding(start = iconSpacing),
                style = typography.label.copy(color = Color.Black)
            )
        }
        // Divider line below the banner
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(dividerHeight)
                .background(colorResource(ToolkitR.color.divider))
        ) {}
    }
}

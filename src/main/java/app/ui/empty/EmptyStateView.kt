package app.ui.empty

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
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
 * Portrait layout: the icon sits above the title and description, centred in the available area.
 */
@Composable
fun EmptyStateView(
    @DrawableRes iconRes: Int,
    stateTitle: String,
    stateDescription: String,
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter = painterResource(id = iconRes), contentDescription = null)
        Text(
            text = stateTitle,
            modifier = Modifier.padding(top = ContentSizes.contentSpacing).semantics { heading() },
            style = ThemeColors.typography().titleStyle().copy(color = colorResource(id = ColorRes.stateText)),
            textAlign = TextAlign.Center,
        )
        Text(
            text = stateDescription,
            modifier = Modifier.padding(top = 8.dp),
            style = ThemeColors.typography().bodyStyle().copy(color = colorResource(id = ColorRes.stateText)),
            textAlign = TextAlign.Center,
        )
    }
}

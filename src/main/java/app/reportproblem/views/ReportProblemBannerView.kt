/*
 * Draws a horizontal banner with a decorative icon followed by a label, all on the banner
 * background colour. It takes no parameters and keeps no state, so every call renders the same
 * icon and string.
 */
package app.reportproblem.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.graphql.IconResources
import app.graphql.StringIds
import theme.AppColors
import theme.appTypography

private val paddingAll = 16.dp
/**
 * Applied as the end padding that separates the icon from the text, despite its name.
 */
private val bottomPadding = 16.dp

@Composable
fun ReportProblemBanner() {

    // Background comes before padding in the modifier chain, so the colour also fills the 16 dp
    // inset.
    Row(
        modifier = Modifier
            .background(AppColors.bannerBackground)
            .padding(paddingAll)
    ) {
        Image(
            painter = painterResource(id = IconResources.bannerIcon),
            contentDescription = null, // decorative element
            modifier = Modifier.padding(end = bottomPadding)
        )

        Text(
            text = stringResource(id = StringIds.reportProblemBannerText),
            modifier = Modifier.align(Alignment.CenterVertically),
            style = appTypography.label
        )

    }

}

/*
 * Lays out the home empty state as a centered column with an illustration, then a bold title, then
 * a body message. The theme spacing values set the gaps: sectionSpacing sits above the image and
 * below the message, so the block has equal space at both ends, and titleSpacing and textSpacing
 * separate the texts.
 */
package home.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import resources.R
import app.graphql.StringIds
import theme.AppColors
import theme.sectionSpacing
import theme.textSpacing
import theme.titleSpacing
import theme.typography

@Composable
fun HomeScreenContent() {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // The image has a null content description, so accessibility services do not announce it.
        Image(
            painter = painterResource(id = R.drawable.ic_home),
            null,
            modifier = Modifier.padding(top = sectionSpacing)
        )
        // TextAlign.Center centers wrapped lines inside the text, while the column centers each
        // Text block as a whole.
        Text(
            text = stringResource(StringIds.homeTitle),
            modifier = Modifier.padding(top = titleSpacing),
            textAlign = TextAlign.Center,
            style = typography.title.copy(color = AppColors.textPrimary, fontWeight = FontWeight.Bold)
        )
        Text(
            text = stringResource(StringIds.homeMessage),
            modifier = Modifier.padding(top = textSpacing, bottom = sectionSpacing),
            textAlign = TextAlign.Center,
            style = typography.body.copy(color = AppColors.textPrimary)
        )
    }
}

/*
 * Shows the rejected-applicant notice for landscape layouts: a decorative image on the left and,
 * beside it, a vertically centred column holding a bold heading and a centred message, both drawn
 * with the theme typography and the shared text colour.
 */
package app.checklist.approved

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.graphql.IconResources
import app.graphql.StringIds
import theme.ContentSizes
import theme.ThemeColors
import com.drarano.ui_toolkit.ColorRes

@Composable
internal fun RejectedApplicantLandscapeView() {
    Row(
        modifier = Modifier.padding(ContentSizes.defaultPadding())
    ) {
        // The contentDescription is null, so accessibility services skip the image and the title
        // and message carry the meaning.
        Image(
            painter = painterResource(IconResources.rejectedApplicant),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(end = ContentSizes.defaultPadding())
        )
        Column(
            modifier = Modifier.align(Alignment.CenterVertically)
        ) {
            // Marking the title as a heading lets screen-reader users jump to it; the copy keeps
            // the theme heading style but forces bold weight and the shared text colour.
            Text(
                text = stringResource(StringIds.rejectedApplicantTitle),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .semantics { heading() },
                style = ThemeColors.typography().headingStyle().copy(
                    color = colorResource(ColorRes.textColor),
                    fontWeight = FontWeight.Bold
                )
            )
            // The message is padded on every side by the file-level spacing value, which separates
            // it from the title.
            Text(
                text = stringResource(StringIds.rejectedApplicantMessage),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(spacing),
                textAlign = TextAlign.Center,
                style = ThemeColors.typography().bodyStyle().copy(
                    color = colorResource(ColorRes.textColor)
                )
            )
        }
    }
}

/**
 * This value is private to the file, so only the message padding uses it.
 */
private val spacing = 8.dp

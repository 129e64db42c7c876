/*
 * Builds the placeholder the list shows for a pending item: an illustration, a title, a centred
 * message and a tappable link text stacked in a centred column. Only the link reacts to taps,
 * passing them to onClick, which the list view connects to the view model's showMessage.
 */
package app.rewards

import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.style.TextAlign
import com.drarano.ui_toolkit.ColorRes
import app.graphql.IconResources
import app.graphql.StringIds
import theme.AppColors
import theme.appTypography

@Composable
fun FirstTestPendingView(onClick: () -> Unit) {
    val horizontalPadding = 32.dp
    val bottomPadding = 24.dp
    val imageBottomSpacing = 16.dp
    val messageTopSpacing = 8.dp
    // titleTopSpacing is applied above the link text (12dp), while the title follows the image's
    // 16dp bottom padding with no extra gap.
    val titleTopSpacing = 12.dp

    val context = LocalContext.current

    // The top padding is zero, so the illustration starts at the column's top edge.
    val modifier =
        Modifier.padding(
            start = horizontalPadding,
            top = 0.dp,
            end = horizontalPadding,
            bottom = bottomPadding,
        )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With a null contentDescription, accessibility services treat the illustration as
        // decorative and skip it.
        Image(
            painter = painterResource(IconResources.pendingIllustration),
            modifier = Modifier.padding(bottom = imageBottomSpacing),
            contentDescription = null,
        )

        Text(
            text = stringResource(StringIds.pendingTitle),
            style = appTypography.title.copy(color = colorResource(ColorRes.textPrimary)),
        )

        // Only this message sets TextAlign.Center, so its wrapped lines stay centred. The title
        // has no textAlign, so if it wraps, its lines align to the start within its centred box.
        Text(
            modifier = Modifier.padding(top = messageTopSpacing),
            text = stringResource(StringIds.pendingMessage),
            textAlign = TextAlign.Center,
            style = appTypography.body.copy(color = colorResource(ColorRes.textPrimary)),
        )

        // The link text reacts to taps without showing a ripple.
        Text(
            modifier =
                Modifier
                    .padding(top = titleTopSpacing)
                    .selectable(
                        selected = false,
                        interactionSource = MutableInteractionSource(),
                        indication = null,
                        onClick = onClick,
                    ),
            text = stringResource(StringIds.pendingLink),
            style = appTypography.body.copy(color = AppColors.link),
        )
    }
}

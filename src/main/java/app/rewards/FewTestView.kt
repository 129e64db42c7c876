/*
 * Draws a centred message with a primary button below it and passes the button tap straight to the
 * caller's onClick. The list view connects that tap to the view model's return-to-test-feed
 * action.
 */
package app.rewards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.style.TextAlign
import com.drarano.ui_toolkit.UTButtons
import com.drarano.ui_toolkit.ColorRes
import app.graphql.StringIds
import theme.appTypography

@Composable
fun FewTestView(onClick: () -> Unit) {
    val verticalPadding = 24.dp
    val horizontalPadding = 56.dp
    val spacing = 16.dp

    // The padding is 56dp on each side and 24dp above and below, so on a 360dp-wide screen the
    // message wraps within 248dp.
    val modifier =
        Modifier.padding(
            start = horizontalPadding,
            top = verticalPadding,
            end = horizontalPadding,
            bottom = verticalPadding,
        )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(StringIds.fewTestsMessage),
            textAlign = TextAlign.Center,
            style = appTypography.body.copy(color = colorResource(ColorRes.textPrimary)),
        )

        // The column adds no spacing between children, so this 16dp top padding is the whole gap
        // between the message and the button.
        UTButtons.primaryButton(
            modifier = Modifier.padding(top = spacing),
            text = stringResource(StringIds.fewTestsButton),
            onClick = onClick,
        )
    }
}

/*
 * Shows a centered message saying no panel profile matched, but only while the caller's shared
 * boolean state is true, so whoever owns that state turns the message on and off.
 */
package profile

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.graphql.StringIds
import theme.AppColors
import theme.ThemeColors

@Composable
fun NoPanelProfileView(showNoProfileView: MutableState<Boolean>) {
    // Reading the value here ties this composable to the state, so a change recomposes it and adds
    // or removes the text; when the value is false, nothing is drawn.
    if (showNoProfileView.value) {
        Text(
            modifier =
                Modifier.padding(
                    start = horizontalPadding,
                    top = verticalPadding,
                    end = horizontalPadding,
                ),
            text = stringResource(StringIds.MESSAGE_NO_PANEL_PROFILE_MATCH_FOUND),
            textAlign = TextAlign.Center,
            style = ThemeColors.get().subcontent.copy(color = AppColors.primaryText),
        )
    }
}

private val horizontalPadding = 36.dp
private val verticalPadding = 170.dp

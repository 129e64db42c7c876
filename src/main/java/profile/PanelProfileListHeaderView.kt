/*
 * Draws the full-width title above the panel profile list, in the current theme's headline5 style
 * with the secondary text color.
 */
package profile

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.graphql.StringIds
import theme.AppColors
import theme.ThemeColors

@Composable
fun PanelProfileListHeaderView() {
    // Marking the text as a heading lets screen readers jump to it when they navigate by headings.
    Text(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    start = headerPadding,
                    end = headerPadding,
                    bottom = headerBottomPadding,
                ).semantics { heading() },
        text = stringResource(StringIds.STR_LABEL_PANEL_PROFILES),
        style = ThemeColors.get().headline5.copy(color = AppColors.secondaryText),
    )
}

/**
 * Start and end use the same value, so the title's horizontal inset is symmetric.
 */
private val headerPadding = 16.dp
private val headerBottomPadding = 8.dp

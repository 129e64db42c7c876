package banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.graphql.StringIds
import com.drarano.recorder.userdashboard.viewmodels.HomeSectionViewModel
import com.drarano.ui_toolkit.UTBanner

/**
 * Tells the tester that a short test is on the list; closing it marks the notice as shown.
 */
@Composable
fun ShortTestBanner(viewModel: HomeSectionViewModel, showShortTestBanner: Boolean) {
    if (showShortTestBanner) {
        UTBanner(
            text = stringResource(StringIds.shortTestDialogMessage),
            onAction = { viewModel.dismissShortTestNotice() },
            onActionText = stringResource(StringIds.close),
        )
    }
}

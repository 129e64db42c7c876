/*
 * Shows the completed test history only while isVisible is true. It measures the space it is given
 * and passes the same view model to either the landscape or the portrait layout.
 */
package app.rewards

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import com.drarano.recorder.userdashboard.viewmodels.TestHistoryViewModel
import La.CompletedTestHistoryDataLandscapeView
import views.testhistory.portrait.CompletedTestHistoryDataPortraitView
import theme.maxCompactWidth
import theme.minCompactHeight

@Composable
fun CompletedTestHistoryDataView(viewModel: TestHistoryViewModel, isVisible: Boolean) {
    if (isVisible) {
        BoxWithConstraints {
            // Both conditions must hold for the landscape layout: width below maxCompactWidth and
            // height above minCompactHeight. A box that fails either one gets the portrait view.
            val isLandscape = maxWidth < maxCompactWidth && maxHeight > minCompactHeight

            if (isLandscape) {
                CompletedTestHistoryDataLandscapeView(viewModel = viewModel)
            } else {
                CompletedTestHistoryDataPortraitView(viewModel = viewModel)
            }
        }
    }
}

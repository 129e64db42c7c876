/*
 * Shows landscape completed-test history from the view model's state flow, recomposing on each
 * emission into a column with the tests list and a rewards header.
 */
package La

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.rewards.CompletedTestsListView
import app.rewards.RewardsHeader
import com.drarano.recorder.userdashboard.viewmodels.TestHistoryViewModel

@Composable
fun CompletedTestHistoryDataLandscapeView(viewModel: TestHistoryViewModel) {
    val uiState = viewModel.state.collectAsState().value
    // A null state draws nothing until a non-null value arrives.
    uiState?.let {
        Column() {
        CompletedTestsListView(completedTestLists = uiState.completedTestLists, viewModel = viewModel) {
            RewardsHeader(
                points = uiState.totalCount,
                rewardsTotal = uiState.rewardsTotal,
                rewardsCurrency = uiState.rewardsCurrency,
                amount = uiState.pendingRewards
            )
        }
    }
    }
}

package La

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.rewards.CompletedTestsListView
import app.rewards.RewardsHeader
import com.drarano.recorder.userdashboard.viewmodels.TestHistoryViewModel

@Composable
fun CompletedTestHistoryDataLandscapeView(viewModel: TestHistoryViewModel) {
    // collectAsState recomposes on each new state.
    val uiState = viewModel.uiState.collectAsState().value
    // Nothing is drawn while the state is null.
    uiState?.let {
        Column() {
        // RewardsHeader is passed as the trailing lambda.
        CompletedTestsListView(testList = uiState.completedTestLists, viewModel = viewModel) {
            RewardsHeader(
                TotalCount = uiState.totalCount,
                RewardsTotal = uiState.rewardsTotal,
                RewardIcon = uiState.rewardsCurrency,
                PendingRewards = uiState.pendingRewards
            )
        }
    }
    }
}

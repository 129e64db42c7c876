/*
 * Portrait completed-tests screen that stacks the rewards header above the completed tests list.
 * Both are fed from the view model's current state and redrawn whenever that state changes.
 */
package views.testhistory.portrait

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import ui.state.TestsHistoryUIState
import com.drarano.recorder.userdashboard.viewmodels.TestHistoryViewModel
import app.rewards.CompletedTestsListView
import app.rewards.RewardsHeader

@Composable
fun CompletedTestHistoryDataPortraitView(viewModel: TestHistoryViewModel) {
    // collectAsState with no initial value reads the state flow's current value and recomposes on
    // each new value.
    val state: TestsHistoryUIState? by viewModel.state.collectAsState()

    // While the state is null nothing is drawn, not even the header.
    state?.let {
        Column {
            RewardsHeader(
                points = it.totalCount,
                rewardsTotal = it.rewardsTotal,
                rewardsCurrency = it.rewardsCurrency,
                amount = it.pendingRewards
            )
            CompletedTestsListView(
                completedTestLists = it.completedTestLists,
                viewModel = viewModel
            )
        }
    }
}

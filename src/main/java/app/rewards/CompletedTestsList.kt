/*
 * Renders a scrolling reward history list, choosing a composable for each list item's type and
 * sending each row's taps to TestHistoryViewModel. An optional topContent row comes before the
 * list entries, and composing the final entry asks the view model to load more completed sessions.
 */
package app.rewards

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import app.menu.CompletedTestEntity
import app.menu.CompletedTestHeader
import app.menu.FewTestsItem
import app.menu.ListItem
import app.menu.PendingViewItem
import com.drarano.recorder.userdashboard.viewmodels.TestHistoryViewModel

@Composable
fun CompletedTestsListView(
    completedTestLists: List<ListItem>,
    viewModel: TestHistoryViewModel,
    topContent: @Composable (() -> Unit)? = null,
) {
    LazyColumn {
        if (topContent != null) {
            item { topContent() }
        }

        // The index counts only completedTestLists entries and not the topContent row, so for a
        // three-entry list the load fires when index 2 composes.
        itemsIndexed(completedTestLists) { index, item ->
            // Showing the last item asks the view model for more sessions.
            if (index == completedTestLists.size - 1) viewModel.loadCompletedSessions()

            // Any other ListItem subtype composes nothing.
            when (item) {
                is CompletedTestEntity ->
                    CompletedTestItemView(
                        completedTest = item.completedTest,
                        onClick = { sessionId, uid, s ->
                            viewModel.showRewardDetails(sessionId, uid, s)
                        },
                    )
                is CompletedTestHeader -> ListHeaderView(item.title)
                is PendingViewItem -> FirstTestPendingView { viewModel.showMessage() }
                is FewTestsItem -> FewTestView { viewModel.onReturnToTestFeedClicked() }
                else -> Unit
            }
        }
    }
}

/*
 * Renders the test-history screen from the view model's state and routes its one-shot event flows
 * to navigation and activity launches. TestHistoryScreen first starts HandleSingleEvents, which
 * collects three view model flows in launched effects. It then draws pull-to-refresh content only
 * when the state is non-null. One box stacks a progress dialog, the error and empty placeholders,
 * the history list, a no-browser dialog and the refresh indicator, and each element follows its
 * own flag in the state.
 */
package app.rewards

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.drarano.recorder.userdashboard.viewmodels.TestHistoryViewModel
import com.drarano.ui_toolkit.CircularProgressIndicatorWithDialog
import app.ui.content.ContentStateView
import dialogs.NoBrowserDialog
import app.graphql.IconResources
import app.graphql.StringIds

@Composable
private fun HandleSingleEvents(viewModel: TestHistoryViewModel, navController: NavHostController) {
    val context = LocalContext.current
    // Keyed on Unit, each effect starts once when the composable enters composition and keeps
    // collecting until it leaves, and recomposition does not restart it.
    LaunchedEffect(key1 = Unit) {
        viewModel.rewardDetailsState.collect(
            CompletedDetailsCollector(context)
        )
    }
    LaunchedEffect(key1 = Unit) {
        viewModel.returnToFeedState.collect(
            NavigateOnFlagCollector(
                navController,
            )
        )
    }
    LaunchedEffect(key1 = Unit) {
        viewModel.messageState.collect(
            OpenResourceUrlCollector(
                navController,
                context,
                viewModel,
            )
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TestHistoryScreen(viewModel: TestHistoryViewModel, navHostController: NavHostController) {
    HandleSingleEvents(viewModel, navHostController)

    val uiState = viewModel.state.collectAsState().value
    // A null state renders nothing, not even the refresh box.
    if (uiState != null) {
        val refreshState =
            rememberPullRefreshState(uiState.isRefreshing, { viewModel.refresh() })
        Box(
            Modifier
                .pullRefresh(refreshState)
                .fillMaxSize(), contentAlignment = Alignment.TopCenter
        ) {
            // The remembered state is set from showProgressDialog on every recomposition, because
            // the indicator takes a mutable state rather than a plain boolean.
            val isLoading = remember { mutableStateOf(false) }
            isLoading.value = uiState.showProgressDialog
            CircularProgressIndicatorWithDialog(
                Modifier.fillMaxWidth(),
                showProgressBar = isLoading
            )

            Box(
                Modifier
                    .verticalScroll(rememberScrollState()),
                contentAlignment = Alignment.TopCenter
            ) {
                // The scrollable wrapper gives the pull gesture scroll events to act on when only
                // a placeholder is showing.
                ErrorView(visible = uiState.showErrorView)
                EmptyView(visible = uiState.showEmptyView)
            }

            CompletedTestHistoryDataView(
                viewModel = viewModel,
                isVisible = uiState.showTestsHistoryData
            )

            NoBrowserDialog(
                showDialog = uiState.showNoBrowserDialog,
                closeDialog = { viewModel.dismissRewardDialog() },
            )

            // Drawn last so it sits above the box's other children.
            PullRefreshIndicator(
                uiState.isRefreshing, refreshState, Modifier.align(Alignment.Center)
            )
        }
    }
}

@Composable
private fun EmptyView(visible: Boolean = true) {
    // EmptyView and ErrorView default to visible and render nothing when passed false.
    if (visible) {
        ContentStateView(
            iconRes = IconResources.emptyState,
            stateTitle = stringResource(StringIds.emptyStateTitle),
            stateDescription = stringResource(StringIds.emptyStateText),
        )
    }
}

@Composable
private fun ErrorView(visible: Boolean = true) {
    if (visible) {
        ContentStateView(
            iconRes = IconResources.errorState,
            stateTitle = stringResource(StringIds.errorStateTitle),
            stateDescription = stringResource(StringIds.errorStateText),
        )
    }
}

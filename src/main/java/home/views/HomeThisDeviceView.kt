/*
 * Renders the this-device part of the home section from the view model's state and routes its
 * one-off events to the navigation, snackbar and dialog collectors. Event collection starts first,
 * and nothing is drawn until the state flow holds a non-null value. A pull-to-refresh box holds a
 * centred progress indicator, a column with the short-test banner and the invitations list, and
 * the refresh indicator. Flags on that one state object drive all of these parts, and pulling down
 * calls finishDismiss on the view model.
 */
package home.views

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.graphql.StringIds
import banner.ShortTestBanner
import com.drarano.recorder.userdashboard.viewmodels.HomeSectionViewModel
import com.drarano.ui_toolkit.CircularProgressIndicator

private val ZeroPadding = 0.dp
/**
 * Shifts the refresh indicator 4 dp above the box's top edge.
 */
private val NegativePadding = (- 4).dp

@Composable
fun HomeThisDeviceView(viewModel: HomeSectionViewModel) {

    HandleSingleEvents(viewModel)

    // Reading the collected value recomposes this view on each new state, and a null state leaves
    // the screen blank.
    val uiState = viewModel.state.collectAsState().value

    uiState?.let { state ->
        val pullRefreshState = rememberPullRefreshState(refreshing = state.isRefreshing, onRefresh = { viewModel.finishDismiss() })
        val boxModifier = Modifier
            .pullRefresh(pullRefreshState)
            .fillMaxWidth()

        Box(modifier = boxModifier, contentAlignment = Alignment.TopStart) {
            val progressLabel = stringResource(id = StringIds.progressLabel)
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                label = progressLabel,
                show = state.showProgressDialog
            )
            Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                ShortTestBanner(viewModel = viewModel, showShortTestBanner = state.showShortTestBanner)
                ThisDeviceInvitationsList(
                    invitationsList = state.invitationsForThisDevice,
                    viewModel = viewModel,
                    showList = state.showContent,
                    showPaypal = state.showPaypalConnectCard,
                    hideHeader = state.showEmptyViewForThisDevice
                )
            }
            // Declared after the column so it draws on top of the list.
            PullRefreshIndicator(
                refreshing = state.isRefreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter).offset(x = ZeroPadding, y = NegativePadding)
            )
        }
    }
}

// Collects the view model's one-off navigation, snackbar and dialog events.
@Composable
fun HandleSingleEvents(viewModel: HomeSectionViewModel) {
    val context = LocalContext.current
    // Null when the composition's context is not an Activity, and each collector below takes that
    // nullable value.
    val activity = context as? Activity
    val view = LocalView.current
    // Keyed on Unit, so each collection starts once and is cancelled only when this composable
    // leaves the composition.
    LaunchedEffect(Unit) {
        viewModel.progressState.collect(SessionOnboardingNavigator(activity))
    }
    LaunchedEffect(Unit) {
        viewModel.preSessionState.collect(PreSessionNavigator(activity = activity))
    }

    //Snackbar handler: a declined invitation's type, with Undo during the decline window
    LaunchedEffect(Unit) {
        viewModel.invitationTypeState.collect(SnackbarCollector(activity, view, viewModel))
    }

    LaunchedEffect(Unit) {
        viewModel.invitationDeclinedState.collect(DialogCollector(activity))
    }

}

/*
 * Shows the other-device invitations screen with pull-to-refresh, and reads everything from the
 * view model's state flow. Nothing is drawn while the state is null. Otherwise a full-size box
 * stacks the bottom banner, the invitation list and the refresh indicator, and later children draw
 * above earlier ones. The showEmptyViewForOtherDevice flag both hides the list header and decides
 * whether the banner appears.
 */
package home.views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.drarano.recorder.userdashboard.viewmodels.HomeSectionViewModel
import com.drarano.ui_toolkit.UTBanner
import app.graphql.StringIds

private val zeroSpacing: Dp = 0.dp
/**
 * Lifts the refresh indicator 4 dp above its top-center slot.
 */
private val negativeSpacing: Dp = (-4).dp

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HomeOtherDeviceView(viewModel: HomeSectionViewModel) {

    // Called outside the null check, so it runs on every composition even while the state is still
    // null.
    HandleSingleEvents(viewModel)
    val state = viewModel.state.collectAsState().value
    state?.let {
        // The spinner follows isRefreshing from the state. A completed pull calls
        // viewModel.finishDismiss(), which clears the cache and reloads the invitations.
        val pullRefreshState = rememberPullRefreshState(it.isRefreshing, { viewModel.finishDismiss() })
        Box(
            modifier = Modifier.pullRefresh(pullRefreshState).fillMaxSize(),
        ) {
            // Visibility of the message is driven by the current state on every recomposition
            val messageVisible = remember { mutableStateOf(false) }
            // The banner shows exactly when the empty view is off; for example,
            // showEmptyViewForOtherDevice false makes the banner visible.
            messageVisible.value = !it.showEmptyViewForOtherDevice
            if (messageVisible.value) UTBanner(
                modifier = Modifier.align(Alignment.BottomCenter),
                text = stringResource(StringIds.otherDeviceMessage),
            )
            // showList reads state.showContent rather than it, but both refer to the same
            // collected value.
            OtherDeviceInvitationsList(
                invitationsList = it.invitationsForOtherDevice,
                viewModel = viewModel,
                hideHeader = it.showEmptyViewForOtherDevice,
                showList = state.showContent,
            )
            PullRefreshIndicator(
                it.isRefreshing,
                pullRefreshState,
                Modifier.align(Alignment.TopCenter).offset(zeroSpacing, negativeSpacing),
            )
        }
    }
}

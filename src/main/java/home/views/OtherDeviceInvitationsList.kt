/*
 * Renders a full-size lazy list of invitations for another device, but only when showList is true;
 * otherwise nothing is composed. The list holds an optional sticky header, then an EmptyView item,
 * then one card per element. The card is picked by the element's runtime type: a UTSession gets a
 * session card and an Invitation gets a survey card.
 */
package home.views

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.graphql.GetAvailableInvitationsAndLatestActivityQuery.Invitation
import app.invitation.cards.OtherDeviceInvitationCard
import app.invitation.cards.OtherDeviceSurveyInvitationCard
import com.drarano.recorder.data.models.api.UTSession
import com.drarano.recorder.userdashboard.viewmodels.HomeSectionViewModel

/**
 * The opt-in is required because stickyHeader is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OtherDeviceInvitationsList(
    invitationsList: List<Any>,
    viewModel: HomeSectionViewModel,
    showList: Boolean = false,
    hideHeader: Boolean = false
) {

    if (showList){
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            if (!hideHeader) {
                // The header content is the shared lambda held in
                // OtherDeviceInvitationsSingletons, so the same instance is passed on each
                // composition.
                stickyHeader(content = OtherDeviceInvitationsSingletons.otherDeviceInvitationsLambda)
            }

            // EmptyView is added whether or not invitationsList is empty, and showList is always
            // true at this point.
            item { EmptyView(hideHeader,showList) }

            // The index is ignored, and the when has no else branch, so elements of any other type
            // render nothing.
            itemsIndexed(invitationsList) { _, invitation ->
                when (invitation) {
                    is UTSession -> {
                        OtherDeviceInvitationCard(
                            invitation,
                            viewModel
                        )
                    }
                    is Invitation -> {
                        OtherDeviceSurveyInvitationCard(
                            invitation,
                            viewModel
                        )
                    }
                }
            }
        }
    }
}

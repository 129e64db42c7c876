/*
 * Renders, only when showList is true, a full-size lazy list of invitations for this device. The
 * list starts with an item that may hold the PayPal card, then an EmptyView item, then one card
 * per UTSession or Invitation element. Composing a survey invitation also asks the view model to
 * show the survey bottom sheet.
 */
package home.views

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.graphql.GetAvailableInvitationsAndLatestActivityQuery.Invitation
import app.invitation.cards.ThisDeviceInvitationCard
import app.invitation.cards.ThisDeviceSurveyInvitationCard
import com.drarano.recorder.data.models.api.UTSession
import com.drarano.recorder.userdashboard.viewmodels.HomeSectionViewModel

@Composable
fun ThisDeviceInvitationsList(
    invitationsList: List<Any>,
    viewModel: HomeSectionViewModel,
    showList: Boolean = false,
    showPaypal: Boolean = false,
    hideHeader: Boolean = false
) {
    if (showList){
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // This item is always added, even when showPaypal is false, in which case it composes
            // nothing.
            item {
                if (showPaypal) {
                    PaypalConnectCard(viewModel)
                }
            }

            // showList is always true here, so only hideHeader varies what EmptyView receives.
            item { EmptyView(hideHeader, showList) }

            // Elements that are neither UTSession nor Invitation fall through the when and render
            // nothing.
            itemsIndexed(invitationsList) { _, invitation ->
                when (invitation) {
                    is UTSession -> {
                        ThisDeviceInvitationCard(
                            invitation,
                            viewModel
                        )
                    }
                    is Invitation -> {
                        ThisDeviceSurveyInvitationCard(
                            invitation,
                            viewModel
                        )
                        // This call runs during composition rather than inside an effect. It
                        // therefore repeats on every composition or recomposition of each survey
                        // item as it scrolls into view.
                        viewModel.showSurveyBottomSheetIfNeeded()
                    }
                }
            }
        }
    }

}

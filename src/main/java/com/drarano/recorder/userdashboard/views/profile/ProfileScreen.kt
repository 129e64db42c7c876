/*
 * Renders the profile section from a ProfileSectionViewModel: a progress dialog driven by loading,
 * an optional unapproved-tester notice, and then ProfileDataView. HandleInstructions runs on every
 * composition of ProfileScreen. It reads the pending value from selectedPanel, and when that value
 * is a ShowPanel event it starts PanelProfileDetailActivity with that event's panel id and name.
 */
package com.drarano.recorder.userdashboard.views.profile

import profile.ProfileDataView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.drarano.recorder.common.utils.extensions.getViewModel
import com.drarano.recorder.userdashboard.viewmodels.ProfileSectionViewModel
import com.drarano.ui_toolkit.CircularProgressIndicatorWithDialog
import app.ui.content.ContentStateView
import app.appstart.UiEvent
import app.graphql.IconResources
import app.graphql.StringIds

@Composable
private fun HandleInstructions(model: ProfileSectionViewModel) {
    // take() is called on each composition, and the result is used only within this pass.
    val instructions = model.selectedPanel.value?.take()
    // A null value or any event other than ShowPanel starts nothing.
    val pairing = instructions as? UiEvent.ShowPanel
    if (pairing != null) {
        val context = LocalContext.current
        // The activity is started directly during composition, not inside an effect block.
        context.startActivity(
            PanelProfileDetailActivity.newIntent(context,
                pairing.panelId,
                pairing.panelName)
        )
    }
}

@Composable
fun ProfileScreen(model: ProfileSectionViewModel = getViewModel()) {

    HandleInstructions(model)

    // The dialog is drawn before the Column, and model.loading alone decides whether the progress
    // bar shows.
    CircularProgressIndicatorWithDialog(
        modifier = Modifier.fillMaxSize(),
        showProgressBar = model.loading
    )
    Column {

        // The unapproved-tester notice appears only for unapproved testers. The profile data
        // below always renders.
        if(model.unapprovedTester.value) {
            ContentStateView(
                iconRes = IconResources.unapprovedTesterIcon,
                stateTitle = stringResource(StringIds.unapprovedTesterTitle),
                stateDescription = stringResource(StringIds.unapprovedTesterMessage)
            )
        }
        ProfileDataView(model)
    }


}

package multiselect

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import app.menu.MyProfilesModel
import com.drarano.recorder.userdashboard.viewmodels.ProfileSectionViewModel
import profile.NoPanelProfileView
import profile.PanelProfileItemView
import profile.PanelProfileListHeaderView
import profile.ProfileInfoView

/**
 * The profile tab on phones: the tester's info, then one card per panel profile in a single column.
 */
@Composable
fun MultiSelectProfileDataDesign(profileListViewModel: ProfileSectionViewModel) {
    LazyColumn {
        profileListViewModel.profileInfo.value?.let { info -> item { ProfileInfoView(info) } }
        item { PanelProfileListHeaderView() }
        item { NoPanelProfileView(profileListViewModel.noTests) }
        items(profileListViewModel.tests.value.orEmpty().filterIsInstance<MyProfilesModel>()) { profile ->
            PanelProfileItemView(profile) { profileListViewModel.selectPanel(it.panelId, it.panelName) }
        }
    }
}

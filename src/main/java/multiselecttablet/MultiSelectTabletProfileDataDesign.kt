package multiselecttablet

import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import app.menu.MyProfilesModel
import com.drarano.recorder.userdashboard.viewmodels.ProfileSectionViewModel
import profile.NoPanelProfileView
import profile.PanelProfileItemView
import profile.PanelProfileListHeaderView
import profile.ProfileInfoView

/**
 * The profile tab on tablets: the tester's info across the top, then the panel profiles in two columns.
 */
@Composable
fun MultiSelectTabletProfileDataDesign(profileListViewModel: ProfileSectionViewModel) {
    LazyVerticalGrid(columns = GridCells.Fixed(2)) {
        profileListViewModel.profileInfo.value?.let { info ->
            item(span = { GridItemSpan(maxLineSpan) }) { ProfileInfoView(info) }
        }
        item(span = { GridItemSpan(maxLineSpan) }) { PanelProfileListHeaderView() }
        item(span = { GridItemSpan(maxLineSpan) }) { NoPanelProfileView(profileListViewModel.noTests) }
        items(profileListViewModel.tests.value.orEmpty().filterIsInstance<MyProfilesModel>()) { profile ->
            PanelProfileItemView(profile) { profileListViewModel.selectPanel(it.panelId, it.panelName) }
        }
    }
}

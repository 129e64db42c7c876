/*
 * Chooses between two multi-select profile layouts from the box's measured size, and passes both
 * the same view model.
 */
package profile

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import com.drarano.recorder.userdashboard.viewmodels.ProfileSectionViewModel
import multiselect.MultiSelectProfileDataDesign
import multiselecttablet.MultiSelectTabletProfileDataDesign
import theme.ContentSizes

@Composable
fun ProfileDataView(viewModel: ProfileSectionViewModel) {
    BoxWithConstraints {
        // The tablet design is used only when the box is narrower than tabletWidth and taller than
        // tabletHeight; a size equal to either bound falls through to the other design.
        if (maxWidth < ContentSizes.tabletWidth &&
            maxHeight > ContentSizes.tabletHeight
        ) {
            MultiSelectTabletProfileDataDesign(profileListViewModel = viewModel)
        } else {
            MultiSelectProfileDataDesign(profileListViewModel = viewModel)
        }
    }
}

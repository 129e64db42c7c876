/*
 * Draws the home screen's tab strip from a list of tab items, with one Tab per item labeled by its
 * labelRes and identified by its list index. Selection is controlled by the caller: selectedTab
 * picks the highlighted tab and the indicator position, and a click only reports its index through
 * onSelectedTab without changing anything here. Unselected tabs use a fixed gray exposed through
 * getTabColor.
 */
package home.views

import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.menu.HomeTabItem
import theme.AppColors
import theme.appTypography

private val tabColor = Color(0xFF6E747D)

fun getTabColor() = tabColor

/**
 * Compose TabRow Screen UI for Home tabs
 *
 * tabLayoutItems: Tab Items for the layout
 * selectedTab: Home selected tab
 */
@Composable
fun HomeTabView(
    tabLayoutItems: MutableState<List<HomeTabItem>>,
    selectedTab: Int,
    onSelectedTab: (Int) -> Unit
) {
    // selectedTab must be a valid index into the item list, because the indicator reads
    // tabPositions[selectedTab]. With three items only 0 to 2 work, and any other value throws.
    TabRow(
        selectedTabIndex = selectedTab,
        containerColor = AppColors.background,
        contentColor = AppColors.primary,
        indicator = { tabPositions ->
            TabRowDefaults.SecondaryIndicator(
                Modifier.tabIndicatorOffset(tabPositions[selectedTab]),
                color = AppColors.primary
            )
        }
    ) {
        // Reading value inside composition makes a change to the MutableState recompose the row.
        // Each tab's id is its position, so reordering the list changes which index a tab reports.
        tabLayoutItems.value.forEachIndexed { id, title ->
            Tab(selected = selectedTab == id,
                onClick = { onSelectedTab(id) }, text ={
                    Text(
                        text = stringResource(id = title.labelRes),
                        style = appTypography.tabLabel
                    )
                },
                unselectedContentColor = getTabColor())
        }
    }
}

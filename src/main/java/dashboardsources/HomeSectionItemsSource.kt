package dashboardsources

import app.menu.HomeTabItem

/**
 * The home tabs in the order they show.
 */
class HomeSectionItemsSource {
    fun items(): List<HomeTabItem> = listOf(HomeTabItem.HomeTabThisDevice, HomeTabItem.HomeTabOtherDevice)
}

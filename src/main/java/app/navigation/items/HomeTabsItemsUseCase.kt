/*
 * Returns the home tab items straight from the injected section source, with no filtering or
 * ordering added.
 */
package app.navigation.items

import app.menu.HomeTabItem
import dashboardsources.HomeSectionItemsSource

class HomeTabsItemsUseCase(
    private val homeTabsItemsRepository: HomeSectionItemsSource
) {
    /**
     * Delegates to the repository.
     */
    fun getHomeTabsItems(): List<HomeTabItem> = homeTabsItemsRepository.items()
}

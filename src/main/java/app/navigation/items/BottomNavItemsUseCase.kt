/*
 * Passes the home-enabled flag to the bottom-navigation source and returns the destinations it
 * supplies, unchanged.
 */
package app.navigation.items

import app.menu.NavDestination
import dashboardsources.BottomNavItemsSource

class BottomNavItemsUseCase(
    private val bottomNavItemsRepository: BottomNavItemsSource
) {
    fun getBottomNavItems(isHomeEnabled: Boolean): List<NavDestination> =
        bottomNavItemsRepository.itemsFor(isHomeEnabled)
}

package dashboardsources

import app.menu.NavDestination

/**
 * The bottom bar tabs: an unapproved tester gets the applicant checklist instead of home and test history.
 */
class BottomNavItemsSource {
    fun itemsFor(isUnapprovedTester: Boolean): List<NavDestination> =
        if (isUnapprovedTester) listOf(NavDestination.Checklist, NavDestination.Profile, NavDestination.More)
        else listOf(NavDestination.Home, NavDestination.TestHistory, NavDestination.Profile, NavDestination.More)
}

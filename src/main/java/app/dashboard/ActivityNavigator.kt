/*
 * Returns the activity's dashboard navigation when it is a DashboardNavigationHost, otherwise
 * null.
 */
package app.dashboard

import android.app.Activity

fun Activity.getDashboardNavigator(): DashboardNavigation? {
    return if(this is DashboardNavigationHost) {
        this.getDashboardNavigation()
    } else {
        null
    }
}

package app.dashboard

import app.characteristics.CharacteristicsValuesModel
import com.bluelinelabs.conductor.Router

/**
 * Pushes the dashboard's characteristic screens on the router the hosting activity sets.
 */
interface DashboardNavigation {
    fun setRouter(router: Router)

    fun showCharacteristic(characteristic: CharacteristicsValuesModel)
}

/**
 * An activity that hosts dashboard screens and hands them its navigation.
 */
interface DashboardNavigationHost {
    fun getDashboardNavigation(): DashboardNavigation
}

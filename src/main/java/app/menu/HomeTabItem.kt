package app.menu

import app.graphql.StringIds
import java.io.Serializable

/**
 * Represents the home tabs which are available in the desired order
 */
sealed class HomeTabItem(
    private val tab: HomeTab,
    val labelRes: Int,
) : Serializable {
    /**
     * tab is private, so code outside this class sees only labelRes for each tab.
     */
    object HomeTabOtherDevice : HomeTabItem(
        tab = HomeTab.HOME_TAB_OTHER_DEVICE,
        labelRes =  StringIds.h5
    )
    object HomeTabThisDevice : HomeTabItem(
        tab = HomeTab.HOME_TAB_THIS_DEVICE,
        labelRes =  StringIds.i5
    )
}

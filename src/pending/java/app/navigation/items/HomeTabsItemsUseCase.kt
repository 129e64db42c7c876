package app.navigation.items

import app.catalog.DefaultItemLists

class HomeTabsItemsUseCase(
    private val homeTabsItemsRepository: DefaultItemLists
) {
    /**
     * Delegates to the repository; element type is untyped, so callers must cast.
     */
    fun getHomeTabsItems(): List<*> = homeTabsItemsRepository.items()
}

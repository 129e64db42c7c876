package app.navigation.items

import app.catalog.AnswerTypeLists

class BottomNavItemsUseCase(
    private val bottomNavItemsRepository: AnswerTypeLists
) {
    /**
     * The repository chooses the list; the home flag is passed through unchanged.
     */
    fun getBottomNavItems(isHomeEnabled: Boolean): List<*> =
        bottomNavItemsRepository.itemsFor(isHomeEnabled)
}

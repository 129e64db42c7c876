/*
 * Returns the More section settings items straight from the injected source, with no filtering,
 * caching or ordering added.
 */
package app.navigation.items

import app.menu.SettingsItem
import dashboardsources.MoreSectionItemsSource

class MoreSectionItemsUseCase(
    private val moreSectionItemsRepository: MoreSectionItemsSource
) {
    /**
     * Delegates to the repository.
     */
    fun getMoreSectionItems(): List<SettingsItem> = moreSectionItemsRepository.items()
}

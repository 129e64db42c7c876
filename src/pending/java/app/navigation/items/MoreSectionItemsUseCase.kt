package app.navigation.items

import app.catalog.MoreSectionItemsRepository

class MoreSectionItemsUseCase(
    private val moreSectionItemsRepository: MoreSectionItemsRepository
) {
    /**
     * Delegates to the repository; element type is untyped, so callers must cast.
     */
    fun getMoreSectionItems(): List<*> = moreSectionItemsRepository.items()
}

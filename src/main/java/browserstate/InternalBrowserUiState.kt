package browserstate

import app.ui.base.UiState

/**
 * The page the internal browser opens, its title and whether it is still loading.
 */
data class InternalBrowserUiState(
    val urlToBeOpened: String? = null,
    val pageTitle: String? = null,
    val showLoading: Boolean = false,
) : UiState

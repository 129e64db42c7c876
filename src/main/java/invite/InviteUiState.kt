package invite

import app.notify.ResourceStatus
import app.ui.base.UiState

/**
 * The invite screen's state: the screener page to show (entryUrl, from the deep link), whether the
 * page marked the user disqualified or restricted, and a resource error if one was found.
 */
data class InviteUiState(
    val isDisqualified: Boolean = false,
    val isRestricted: Boolean = false,
    val entryUrl: String? = null,
    val inviteId: String? = null,
    val isDeeplink: Boolean = false,
    val error: ResourceStatus? = null
) : UiState

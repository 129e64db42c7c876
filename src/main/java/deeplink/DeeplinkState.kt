package deeplink

import app.ui.base.UiState

/**
 * The deep-link screen's state: flagSet while another study is still running (the double
 * confirmation shows), the participant, invite or preview link found, and url while a preview
 * link is followed in the hidden WebView.
 */
data class DeeplinkState(
    val flagSet: Boolean = false,
    val loading: Boolean = false,
    val hasError: Boolean = false,
    val participantId: String? = null,
    val testPreviewDeeplink: Boolean = false,
    val inviteUuid: String? = null,
    val inviteUrl: String? = null,
    val surveyUuid: String? = null,
    val url: String? = null
) : UiState

package model

import app.ui.base.UiState

data class UploadState(
    val isMobile: Boolean = false,
    val isLoading: Boolean = false,
    val isDone: Boolean = false,
    val isError: Boolean = false
) : UiState

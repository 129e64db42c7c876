package model

import app.issuereport.IssueGroup
import app.ui.base.UiState

data class RAPViewState(
    val selectedProblem: Pair<*, *>? = null,
    val options: List<IssueGroup>? = listOf(),
    val helpOptions: List<IssueGroup> = listOf(),
    val isEmptyTextError: Boolean = false,
    val isSubmitting: Boolean = false
) : UiState

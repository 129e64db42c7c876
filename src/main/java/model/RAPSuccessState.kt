package model

import app.ui.base.UiState

class RAPSuccessState : UiState

package app.ui.base;

/**
 * Marks the state class of a screen held by a ScopedViewModel.
 */
public interface UiState {
}

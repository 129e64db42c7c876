package app.ui.base;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * A ViewModel holding its screen's UI state in one flow, started from initialState. Screens collect
 * state; the subclass updates it through state, scope or mutableState, which are the same flow.
 */
public abstract class ScopedViewModel<T extends UiState> extends ViewModel {
    private final MutableStateFlow<T> scope;

    public ScopedViewModel(T initialState) {
        this.scope = StateFlowKt.MutableStateFlow(initialState);
    }

    public final MutableStateFlow<T> getState() {
        return this.scope;
    }

    protected final MutableStateFlow<T> getScope() {
        return this.scope;
    }

    protected final MutableStateFlow<T> getMutableState() {
        return this.scope;
    }
}

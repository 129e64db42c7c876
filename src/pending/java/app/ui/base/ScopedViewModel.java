package app.ui.base;

import androidx.lifecycle.U_2;

import ff.I_2;
import ff.K_2;
import ff.u_2;

public abstract class ScopedViewModel extends U_2 {
    private final u_2 scope;
    private final I_2 state;

    public ScopedViewModel(UiState initialState) {
        this.scope = K_2.a(initialState);
        // state is built from scope, so scope must be assigned before this line.
        this.state = ff.h_2.b(this.scope);
    }

    public final I_2 getState() {
        return this.state;
    }

    protected final u_2 getScope() {
        return this.scope;
    }
}

package login.signing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SigningViewModelProvider implements Factory {

    public static String getViewModel() {
        // The name passes through Preconditions.checkNotNull before it is returned as the key.
        return (String) Preconditions.checkNotNull(SigningViewModelNames.getClassName());
    }
}

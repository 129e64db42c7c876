package login.signing;

import di.ServiceLocator;
import di.ViewModelKeySource;

public abstract class SigningViewModelProvider implements ViewModelKeySource {

    public static String getViewModel() {
        // The name passes through ServiceLocator.checkNotNull before it is returned as the key.
        return (String) ServiceLocator.checkNotNull(SigningViewModelNames.getClassName());
    }
}

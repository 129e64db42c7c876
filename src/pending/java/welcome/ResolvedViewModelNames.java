package welcome;

import internal.ServiceLocator;
import internal.ViewModelKeySource;

public abstract class ResolvedViewModelNames implements ViewModelKeySource {
    /**
     * Passes the view model name to ServiceLocator.get each call.
     */
    public static String resolveViewModelName() {
        return ServiceLocator.get(ViewModelNames.getViewModelName());
    }
}

package welcome;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ResolvedViewModelNames implements Factory {
    /**
     * Passes the view model name to Preconditions.checkNotNullFromProvides each call.
     */
    public static String resolveViewModelName() {
        return Preconditions.checkNotNullFromProvides(ViewModelNames.getViewModelName());
    }
}

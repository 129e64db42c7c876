package presession;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns whatever Preconditions.checkNotNullFromProvides gives for the matching class name string.
 */
public abstract class PreSessionActivityViewModelResolver implements Factory {
    public static String resolveClassName() {
        return Preconditions.checkNotNullFromProvides(PreSessionActivityViewModelName.className());
    }

}

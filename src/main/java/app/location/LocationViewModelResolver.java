/*
 * Returns that class name through Dagger's Preconditions.checkNotNull, which would throw
 * NullPointerException on null; a string literal is never null.
 */
package app.location;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LocationViewModelResolver implements Factory {
    public static String resolveViewModelName() {
        return (String) Preconditions.checkNotNull(LocationViewModelNames.getViewModelClassName());
    }
}

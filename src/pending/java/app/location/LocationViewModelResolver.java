package app.location;

import factory.ServiceLocator;
import factory.ViewModelKeySource;

public abstract class LocationViewModelResolver implements ViewModelKeySource {
    public static String resolveViewModelName() {
        // The wrapped value is a string literal, so it is never null here.
        return (String) ServiceLocator.checkNotNull(LocationViewModelNames.getViewModelClassName());
    }
}

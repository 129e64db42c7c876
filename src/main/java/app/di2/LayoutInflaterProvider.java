package app.di2;

import android.app.Service;
import android.view.LayoutInflater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LayoutInflaterProvider implements Factory {

    /**
     * Asks the component for the service's inflater and returns the checked result.
     */
    public static LayoutInflater provideLayoutInflater(ServiceComponent component, Service service) {
        return Preconditions.checkNotNullFromProvides(component.layoutInflater(service));
    }
}

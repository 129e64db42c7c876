package app.di2;

import android.app.Service;
import android.view.LayoutInflater;

import inject.ServiceLocator;
import inject.ViewModelKeySource;

public abstract class LayoutInflaterProvider implements ViewModelKeySource {

    /**
     * Asks the component for the service's inflater and casts the checked result to
     * LayoutInflater.
     */
    public static LayoutInflater provideLayoutInflater(ServiceComponent component, Service service) {
        return (LayoutInflater) ServiceLocator.checkProvided(component.layoutInflater(service));
    }
}

package app.di2;

import android.app.Service;
import android.view.WindowManager;

import inject.ServiceLocator;
import inject.ViewModelKeySource;

public abstract class WindowManagerProvider implements ViewModelKeySource {

    /**
     * Asks the component for the service's window manager and casts the checked result.
     */
    public static WindowManager provideWindowManager(ServiceComponent component, Service service) {
        return (WindowManager) ServiceLocator.checkProvided(component.windowManager(service));
    }
}

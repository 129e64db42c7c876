package app.di2;

import android.app.Service;
import android.view.WindowManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class WindowManagerProvider implements Factory {

    /**
     * Asks the component for the service's window manager and returns the checked result.
     */
    public static WindowManager provideWindowManager(ServiceComponent component, Service service) {
        return Preconditions.checkNotNullFromProvides(component.windowManager(service));
    }
}

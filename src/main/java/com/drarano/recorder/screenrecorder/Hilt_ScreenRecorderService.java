/*
 * Wires Hilt injection into ScreenRecorderService, a CustomIntentService. onCreate calls
 * injectService before the superclass onCreate, so injected fields are set before
 * CustomIntentService's own setup runs. injectService obtains the component through
 * componentManager, which builds the ServiceComponentManager lazily and once under componentLock.
 * It then injects this service through ScreenRecorderServiceInjector.
 */
package com.drarano.recorder.screenrecorder;



import com.drarano.recorder.screenrecorder.utils.CustomIntentService;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ScreenRecorderService extends CustomIntentService implements GeneratedComponentManagerHolder {
    private volatile ServiceComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Only passes name on to CustomIntentService; injection waits for onCreate.
     */
    Hilt_ScreenRecorderService(String name) {
      super(name);
    }

    public final ServiceComponentManager componentManager() {
      if (componentManager == null) {
        synchronized (componentLock) {
          if (componentManager == null) {
            componentManager = createComponentManager();
          }
        }
      }
      return componentManager;
    }

    protected ServiceComponentManager createComponentManager() {
      return new ServiceComponentManager(this);
    }

    protected void injectService() {
      if (!injected) {
        // Set before injecting, so a repeat call returns early and a failed inject is not retried.
        injected = true;
        // The component must implement ScreenRecorderServiceInjector, or this cast throws ClassCastException.
        final ScreenRecorderServiceInjector appInjector = (ScreenRecorderServiceInjector) generatedComponent();

        // This checked cast throws ClassCastException unless the instance is a
        // ScreenRecorderService.
        final ScreenRecorderService UncheckedService = (ScreenRecorderService) UnsafeCasts.unsafeCast(this);
        appInjector.inject(UncheckedService);
      }
    }

    @Override
    public final Object generatedComponent() {
      return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
      this.injectService();
      super.onCreate();
    }
}

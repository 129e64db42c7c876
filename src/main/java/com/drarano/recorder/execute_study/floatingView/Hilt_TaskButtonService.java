package com.drarano.recorder.execute_study.floatingView;


import com.drarano.recorder.screenrecorder.utils.CustomIntentService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Gives TaskButtonService its Hilt service component. The subclass must be TaskButtonService, or
 * the cast in inject() fails.
 */
public abstract class Hilt_TaskButtonService extends CustomIntentService implements GeneratedComponentManager {

  /**
   * Volatile, so the double-checked creation below hands other threads a fully built manager.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object lock = new Object();

  private boolean injected = false;

  Hilt_TaskButtonService(String name) {
    super(name);
  }

  /**
   * Returns the component manager, creating it lazily under a lock on first access.
   */
  public final ServiceComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (lock) {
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

  /**
   * This method injects the dependencies into the service.  It checks if the injection
   * process already happened so it will not inject new instances when it was already injected.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((TaskButtonServiceInjector) this.generatedComponent())
          .inject(((TaskButtonService) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate() so fields are already set for any work the base class
    // does there.
    inject();
    super.onCreate();
  }
}

package com.drarano.recorder.screenrecorder;

import audio.PanelKind;

import com.drarano.recorder.screenrecorder.utils.CustomIntentService;

/**
 * Unlike the activities, no context listener is used; injection runs once from onCreate.
 */
public abstract class Hilt_ScreenRecorderService extends CustomIntentService implements td.c_2 {
    private volatile rd.g_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    Hilt_ScreenRecorderService(String name) {
      super(name);
    }

    public final rd.g_2 getComponentManager() {
      if (componentManager == null) {
        synchronized (componentLock) {
          if (componentManager == null) {
            componentManager = createComponentManager();
          }
        }
      }
      return componentManager;
    }

    protected rd.g_2 createComponentManager() {
      return new rd.g_2(this);
    }

    protected void injectService() {
      if (!injected) {
        injected = true;
        // The object from m0 must implement PanelKind, or this cast throws ClassCastException.
        final PanelKind appInjector = (PanelKind) m0();

        final ScreenRecorderService UncheckedService = (ScreenRecorderService) td.e_2.a(this);
        appInjector.inject(UncheckedService);
      }
    }

    @Override
    public final Object m0() {
      return getComponentManager().m0();
    }

    @Override
    public void onCreate() {
      // Injecting before super.onCreate means fields are already set if the base onCreate reads
      // them.
      this.injectService();
      super.onCreate();
    }
}

package com.drarano.recorder;

import android.app.Application;

import app.graphql.RecorderSetup;

import rd.d_2;
import rd.e_2;

import td.c_2;

public abstract class Hilt_RecorderApplication extends Application implements c_2 {
  private boolean injected = false;

  /**
   * The component is built on demand by the supplier handed to the manager.
   */
  private final d_2 componentManager = new d_2(
      new e_2() {
        @Override
        public Object get() {
          return DaggerAppComponent.newBuilder()
              .applicationContextModule(new sd.a_2( Hilt_RecorderApplication.this))
              .build();
        }
      });

  public final d_2 getComponentManager() {
    return componentManager;
  }

  protected void inject() {
    // The flag makes the configuration run once, even if inject() is called again.
    if (!injected) {
      injected = true;
      ((RecorderSetup) m0()).configure(td.e_2.a(this));
    }
  }

  @Override
  public final Object m0() {
    return getComponentManager().m0();
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate(), so configuration is done before the base creation
    // logic runs.
    inject();
    super.onCreate();
  }
}

package com.drarano.recorder.statusscreen;

/** Implemented by the generated component to inject a StatusActivity. */
public interface StatusActivityInjector {
  /**
   * Called at most once per activity, because the injected flag guards it.
   */
  void inject(StatusActivity activity);
}

package com.drarano.recorder.userdashboard.views.belnetor;

/** Implemented by the generated component to inject a MissingCharacteristicsActivity. */
public interface MissingCharacteristicsActivityInjector {
  /**
   * Called at most once per activity, because the injected flag guards it.
   */
  void inject(MissingCharacteristicsActivity activity);
}

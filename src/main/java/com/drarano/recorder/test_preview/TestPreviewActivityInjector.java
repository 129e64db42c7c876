package com.drarano.recorder.test_preview;

/** Implemented by the generated component to inject a TestPreviewActivity. */
public interface TestPreviewActivityInjector {
  /**
   * Called at most once per activity, because the injected flag guards it.
   */
  void inject(TestPreviewActivity activity);
}

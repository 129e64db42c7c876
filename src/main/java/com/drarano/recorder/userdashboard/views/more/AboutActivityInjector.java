package com.drarano.recorder.userdashboard.views.more;

/** Implemented by the generated component to inject an AboutActivity. */
public interface AboutActivityInjector {
  /**
   * Called at most once per activity, because the injected flag guards it.
   */
  void inject(AboutActivity activity);
}

package com.drarano.recorder.userdashboard.views.more;

/** Implemented by the generated component to inject a ContributorPayPalEmailActivity. */
public interface ContributorPayPalEmailActivityInjector {
  /**
   * Called at most once per activity, because the injected flag guards it.
   */
  void inject(ContributorPayPalEmailActivity activity);
}

package com.drarano.recorder.userdashboard.views.practicetest;

/**
 * The component is cast to this type to inject PracticeTestPreviewActivity.
 */
public interface PracticeTestPreviewActivityComponent {
  void injectPracticeTestPreviewActivity(PracticeTestPreviewActivity activity);
}

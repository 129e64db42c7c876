/*
 * Hilt_ActivityExecuteStudy casts its generated component to this to inject ActivityExecuteStudy.
 */
package com.drarano.recorder.execute_study;

public interface ActivityInjector {
  void inject(ActivityExecuteStudy archActivity);
}

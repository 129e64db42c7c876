package com.drarano.recorder.execute_study.floatingView;

/**
 * The component is cast to this type to inject TaskButtonService.
 */
public interface TaskButtonServiceInjector {
  void inject(TaskButtonService service);
}

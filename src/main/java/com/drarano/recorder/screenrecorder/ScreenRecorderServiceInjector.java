package com.drarano.recorder.screenrecorder;

/**
 * The component is cast to this type to inject ScreenRecorderService.
 */
public interface ScreenRecorderServiceInjector {
  void inject(ScreenRecorderService service);
}

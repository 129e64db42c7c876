package com.drarano.recorder.px.record;

/**
 * The component is cast to this type to inject PXScreenRecorderService.
 */
public interface PXScreenRecorderInjector {
  void injectScreenRecorderService(PXScreenRecorderService service);
}

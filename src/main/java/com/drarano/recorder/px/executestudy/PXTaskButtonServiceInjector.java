/*
 * Component method Hilt_PXTaskButtonService calls to inject a PXTaskButtonService.
 */
package com.drarano.recorder.px.executestudy;

public interface PXTaskButtonServiceInjector {
  void injectTaskButtonService(PXTaskButtonService service);
}

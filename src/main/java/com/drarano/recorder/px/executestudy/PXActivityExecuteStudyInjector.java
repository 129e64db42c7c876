/*
 * Component method Hilt_PXActivityExecuteStudy calls to inject a PXActivityExecuteStudy.
 */
package com.drarano.recorder.px.executestudy;

public interface PXActivityExecuteStudyInjector {
  void injectExecuteStudyActivity(PXActivityExecuteStudy activity);
}

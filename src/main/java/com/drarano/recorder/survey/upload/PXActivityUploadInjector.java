/*
 * Component method Hilt_PXActivityUpload calls to inject a PXActivityUpload.
 */
package com.drarano.recorder.survey.upload;

public interface PXActivityUploadInjector {
  void injectUploadActivity(PXActivityUpload activity);
}

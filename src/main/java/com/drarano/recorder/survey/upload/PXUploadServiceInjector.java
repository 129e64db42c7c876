/*
 * Component method Hilt_PXUploadService calls to inject a PXUploadService.
 */
package com.drarano.recorder.survey.upload;

public interface PXUploadServiceInjector {
  void injectUploadService(PXUploadService service);
}

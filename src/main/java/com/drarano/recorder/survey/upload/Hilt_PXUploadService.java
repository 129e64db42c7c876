/*
 * Injects the upload service in onCreate() through its component, reached by casting the service
 * to GeneratedComponentManager. The injected flag makes repeat inject() calls do nothing.
 */
package com.drarano.recorder.survey.upload;

import com.drarano.recorder.upload.UploadService;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PXUploadService extends UploadService {
  private boolean injected = false;

 Hilt_PXUploadService() {
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((PXUploadServiceInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectUploadService((PXUploadService) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Injection precedes super.onCreate(), so fields are ready for the superclass.
    inject();
    super.onCreate();
  }
}

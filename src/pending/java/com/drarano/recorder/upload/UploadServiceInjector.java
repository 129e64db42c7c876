package com.drarano.recorder.upload;

import app.upload2.UploadController;

public abstract class UploadServiceInjector implements kd.b_2 {
  /**
   * Direct field write; the field has to stay visible within this package for this to compile.
   */
  public static void injectMember(UploadService instance, UploadController uploadManager) {
    instance.uploadManager = uploadManager;
  }
}

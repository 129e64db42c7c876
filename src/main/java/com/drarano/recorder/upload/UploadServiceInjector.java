/*
 * Sets UploadService's uploadController field directly, so that field must be visible within this
 * package.
 */
package com.drarano.recorder.upload;

import app.upload2.UploadController;
import dagger.MembersInjector;

public abstract class UploadServiceInjector implements MembersInjector {
  public static void injectMember(UploadService instance, UploadController uploadController) {
    instance.uploadController = uploadController;
  }
}

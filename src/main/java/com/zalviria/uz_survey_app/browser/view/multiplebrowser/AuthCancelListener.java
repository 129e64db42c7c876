/*
 * Negative button of the HTTP auth dialog: pressing it cancels the pending HttpAuthHandler, so the
 * request that asked for credentials goes unanswered with a login.
 */
package com.zalviria.uz_survey_app.browser.view.multiplebrowser;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;

class AuthCancelListener implements DialogInterface.OnClickListener {
  final AuthWebViewClient client;
  final HttpAuthHandler handler;

  AuthCancelListener(AuthWebViewClient owner, HttpAuthHandler handler) {
    this.client = owner;
    this.handler = handler;
  }

  public void onClick(DialogInterface dialog, int id) {
    handler.cancel();
  }
}

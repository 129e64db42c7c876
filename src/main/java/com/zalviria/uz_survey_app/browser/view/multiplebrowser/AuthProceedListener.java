/*
 * Positive button of the HTTP auth dialog: reads the username and password fields that
 * AuthWebViewClient stored on the owning TaskBrowser and passes both to the pending
 * HttpAuthHandler.
 */
package com.zalviria.uz_survey_app.browser.view.multiplebrowser;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;

class AuthProceedListener implements DialogInterface.OnClickListener {
  final AuthWebViewClient client;
  final HttpAuthHandler handler;

  AuthProceedListener(AuthWebViewClient owner, HttpAuthHandler handler) {
    this.client = owner;
    this.handler = handler;
  }

  public void onClick(DialogInterface dialog, int id) {
    handler.proceed(client.owner.usernameInput.getText().toString(),
        client.owner.passwordInput.getText().toString());
  }
}

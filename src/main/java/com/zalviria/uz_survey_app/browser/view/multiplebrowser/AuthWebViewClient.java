/*
 * Answers HTTP authentication challenges with a login dialog, and inherits all other page handling
 * from TaskBrowser.BaseWebViewClient. The dialog's two text fields are stored on the owning
 * TaskBrowser, where AuthProceedListener reads them when login is pressed. The dialog itself goes
 * into owner.authDialog so TaskBrowser.dismissDialogs can close it.
 */
package com.zalviria.uz_survey_app.browser.view.multiplebrowser;

import resources.DialogStrings;
import resources.LayoutIds;
import resources.ViewIds;

import android.app.AlertDialog;
import android.app.Service;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;

class AuthWebViewClient extends TaskBrowser.BaseWebViewClient {
  final TaskBrowser owner;

  AuthWebViewClient(TaskBrowser owner) {
    // BaseWebViewClient is an inner class, so its constructor needs the enclosing TaskBrowser,
    // given here through owner.super().
    owner.super();
    this.owner = owner;
  }

  @Override public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler,
      String host, String realm) {
    AlertDialog.Builder authDialogBuilder = new AlertDialog.Builder(owner.hostContext);
    View layout = View.inflate(owner.hostContext, LayoutIds.authDialog, null);
    owner.usernameInput = layout.findViewById(ViewIds.username);
    owner.passwordInput = layout.findViewById(ViewIds.password);

    InputMethodManager inputMethodManager =
        (InputMethodManager) owner.hostContext.getSystemService(Service.INPUT_METHOD_SERVICE);
    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

    authDialogBuilder.setView(layout)
        .setTitle(owner.hostContext.getResources().getString(DialogStrings.authTitle))
        .setPositiveButton(owner.hostContext.getResources().getString(DialogStrings.authLogin),
            new AuthProceedListener(this, handler))
        .setNegativeButton(owner.hostContext.getResources().getString(DialogStrings.authCancel),
            new AuthCancelListener(this, handler));

    owner.authDialog = authDialogBuilder.create();
    // The dialog is not cancelable, so it closes only through its two buttons, and each button
    // answers the handler.
    owner.authDialog.setCancelable(false);
    owner.authDialog.show();
  }
}

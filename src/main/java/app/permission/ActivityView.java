/*
 * Declares view operations for permission prompts, denial, messages, closing, toggling the action,
 * launching intents, plus ErrorDialog's.
 */
package app.permission;

import android.content.Intent;

import app.ui.base.ErrorDialog;

public interface ActivityView extends ErrorDialog {

    void showPermissionsPrompt();

    void showPermissionsDenied();

    void showMessage(String message);

    void close();

    void setActionEnabled(boolean enabled);

    void startIntent(Intent intent);
}

/*
 * Builds native AlertDialogs for messages and confirmations. Each builder substitutes Ok and
 * Cancel for null button labels and wraps the Context in a ContextThemeWrapper with the
 * device-default light dialog theme. Each one also turns off cancelling by the back key or an
 * outside touch. The two static methods show their dialog at once. The two instance methods also
 * tag the window's decor view with SessionReplayCapture.IGNORE_TAG when it appears. Buttons
 * forward to an optional DialogCallback, and onNegative doubles as the cancel handler where one is
 * set.
 */
package app.support;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import session.replay.SessionReplayCapture;

/**
 * This class displays native Alert dialog to the user
 */
public class DialogHelper {


    /**
     * Shows an Ok/Cancel dialog in the foreground
     */
    public static void showConfirmDialog(Context context, String message, String positiveButtonLabel, String negativeButtonLabel, final DialogCallback callback) {
        // Only the labels get defaults: a null message goes to the builder as is, and the title is
        // always empty.
        String okText = (positiveButtonLabel == null) ? "Ok" : positiveButtonLabel;
        String cancelText = (negativeButtonLabel == null) ? "Cancel" : negativeButtonLabel;
        android.content.Context currentApiVersion;


        // The theme wrapper gives the dialog the light device-default look whatever the caller's
        // own theme is.
        currentApiVersion = new android.view.ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Light_Dialog);
        final AlertDialog alertDialog = new AlertDialog.Builder(currentApiVersion)
                .setTitle("")
                .setMessage(message)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With a null callback, the button only dismisses the dialog.
                        if (callback != null) {
                            callback.onPositive();
                        }
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onNegative();
                        }
                    }
                }).create();

        // The back key and outside touches won't close this dialog; only its buttons or code can.
        alertDialog.setCancelable(false);

        // The Context must be able to host a dialog window, such as an Activity; otherwise show
        // throws WindowManager.BadTokenException.
        alertDialog.show();
    }

    /**
     * Shows an Ok dialog in the foreground
     */
    public static void showMessageDialog(Context context, String title, String message, String okButtonLabel, final DialogCallback callback) {
        // Null title and message become empty strings, so the builder always gets text.
        title = (title == null) ? "" : title;
        message = (message == null) ? "" : message;
        String okText = (okButtonLabel == null) ? "Ok" : okButtonLabel;
        Context currentApiVersion;


        currentApiVersion = new android.view.ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Light_Dialog);
        final AlertDialog alertDialog = new AlertDialog.Builder(currentApiVersion)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onPositive();
                        }
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Because the dialog isn't cancelable, this runs only when code calls
                        // cancel() on it, not on a back press.
                        if (callback != null) {
                            callback.onNegative();
                        }
                    }
                })
                .create();

        alertDialog.setCancelable(false);

        alertDialog.show();
    }

    /***
     * Creates an Ok/Cancel Alert Dialog that is masked from the recording
     *
     * @param callback          method to run when a button is clicked
     * @return the created, not yet shown dialog
     */
    public AlertDialog createDialog(Context context, String title, String message, String okButtonLabel, String cancelButtonLabel, final DialogCallback callback) {
        title = (title == null) ? "" : title;
        message = (message == null) ? "" : message;
        String okText = (okButtonLabel == null) ? "Ok" : okButtonLabel;
        String cancelText = (cancelButtonLabel == null) ? "Cancel" : cancelButtonLabel;


        Context currentApiVersion;
        currentApiVersion = new android.view.ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Light_Dialog);


        final AlertDialog alertDialog = new AlertDialog.Builder(currentApiVersion)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onPositive();
                        }
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onNegative();
                        }
                    }
                }).create();
        alertDialog.setCancelable(false);

        // Mask the dialog from the recording
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                // getWindow can return null, hence the check; the tag is set on the decor view
                // each time the dialog is shown.
                if (alertDialog.getWindow() != null) {
                    alertDialog.getWindow().getDecorView().setTag(SessionReplayCapture.IGNORE_TAG);
                }
            }
        });

        return alertDialog;
    }

    /***
     * Shows dialog
     *
     * @param okButtonLabel     positive dialog text
     * @param cancelButtonLabel negative dialog text
     * @param callback          method to run when a button is clicked
     */
    public void showDialog(Context context, String title, String message, String okButtonLabel, String cancelButtonLabel, final DialogCallback callback) {
        title = (title == null) ? "" : title;
        message = (message == null) ? "" : message;
        String okText = (okButtonLabel == null) ? "Ok" : okButtonLabel;
        String cancelText = (cancelButtonLabel == null) ? "Cancel" : cancelButtonLabel;

        Context currentApiVersion;
        currentApiVersion = new android.view.ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Light_Dialog);

        final AlertDialog alertDialog = new AlertDialog.Builder(currentApiVersion)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onPositive();
                        }
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onNegative();
                        }
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Here both the negative button and a call to cancel() report onNegative,
                        // so the callback can't tell them apart.
                        if (callback != null) {
                            callback.onNegative();
                        }
                    }
                }).create();

        // Mask the dialog from the recording
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (alertDialog.getWindow() != null) {
                    alertDialog.getWindow().getDecorView().setTag(SessionReplayCapture.IGNORE_TAG);
                }
            }
        });
        alertDialog.setCancelable(false);
        // Unlike createDialog, this shows the dialog at once, and the caller never gets a
        // reference to it.
        alertDialog.show();

    }

    /**
     * Subclasses must supply onPositive; onNegative does nothing by default, so callers that
     * ignore the negative path override only one method.
     */
    public static abstract class DialogCallback {
        public void onNegative() {
        }

        abstract public void onPositive();
    }
}

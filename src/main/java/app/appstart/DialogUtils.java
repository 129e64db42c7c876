/*
 * Static helpers that show modal alert and input dialogs, plus a byte-size formatter. Each show
 * method posts its work to the main looper, so it may be called from any thread. The dialog is
 * shown only if the context is a BaseActivity that is not finishing; any other context is just
 * logged. An empty negative or cancel label makes the dialog non-cancelable with no negative
 * button. showMessage, showMessageWithAction and showDialogWithResource only forward to showDialog
 * or showLinkDialog.
 */
package app.appstart;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.drarano.recorder.RecorderApplication;
import com.drarano.recorder.common.arch.BaseActivity;

import app.graphql.IconResources;
import app.graphql.LayoutIds;
import app.graphql.StringIds;
import app.graphql.ThemeIds;
import app.graphql.ViewIds;
import com.drarano.recorder.logging.Logger;

public abstract class DialogUtils {

    /**
     * bytes / 1024 / 1024 is the count of whole megabytes, which picks the unit. Example: 512,000
     * bytes gives 0, so the output is 500.0 with the kilobyte suffix. 1,572,864 bytes gives 1, so
     * the output is 1.5 with the megabyte suffix. The "%," flag adds locale grouping separators to
     * large values.
     */
    public static String formatSize(long bytes) {
        long kbs = bytes / 1024L / 1024L;
        String formattedSize;
        if (kbs < 1L) {
            formattedSize = String.format("%,1.1f%s", (double)bytes / 1024.0, RecorderApplication.Companion.getInstance().getApplicationContext().getString(StringIds.general_kilobytes));
        } else {
            formattedSize = String.format("%,1.1f%s", (double)bytes / 1048576.0, RecorderApplication.Companion.getInstance().getApplicationContext().getString(StringIds.general_megabytes));
        }

        return formattedSize;
    }

    /**
     * A single OK button with no action; the empty negative label makes it non-cancelable, so OK
     * is the only way to close it.
     */
    public static void showMessage(final String title, final String message, Context context) {
        showDialog(title, message, context.getString(StringIds.general_ok), null, "", null, context);
    }

    public static void showMessageWithAction(final String title, final String message, final String positiveText, final Runnable positiveAction, Context context) {
        showDialog(title, message, positiveText, positiveAction, "", null, context);
    }

    public static void showDialog(final String title, final String message, final String positiveText, final Runnable positiveAction, final String negativeText, final Runnable negativAction, final Context context) {
        // post always queues, so the dialog appears after this method returns, even when called on
        // the main thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            public void run() {
                // Only a BaseActivity is accepted; any other context is logged and the call shows
                // nothing.
                if (!(context instanceof BaseActivity)) {
                    Logger.error("Wrong context type");
                } else {
                    // Skips activities that are already finishing, so no dialog is attached to a
                    // window being torn down.
                    if (!((BaseActivity)context).isFinishing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context, app.graphql.ThemeIds.dimenId);
                        builder.setTitle(title);
                        builder.setMessage(message).setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (positiveAction != null) {
                                    positiveAction.run();
                                }

                            }
                        });
                        // With an empty or null negativeText the back key does not dismiss the
                        // dialog, and the positive button is the only way out.
                        if (TextUtils.isEmpty(negativeText)) {
                            builder.setCancelable(false);
                        } else {
                            builder.setCancelable(true).setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if (negativAction != null) {
                                        negativAction.run();
                                    }

                                }
                            });
                        }

                        builder.setIcon(app.graphql.IconResources.ic_dialog_icon);
                        // show() creates and displays the dialog in one step, so the outside-touch
                        // setting is applied only after it is visible.
                        Dialog alert = builder.show();

                        try {
                            alert.setCanceledOnTouchOutside(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        });
    }

    /**
     * cancelListener is passed as both the negative action and the cancel action, so the negative
     * button and a back-press run the same runnable. The resource text is treated as HTML.
     */
    public static void showDialogWithResource(String title, int messageRes, String okLabel, Runnable okListener, String cancelLabel, Runnable cancelListener, Context context) {
        showLinkDialog(title, context.getString(messageRes), okLabel, okListener, cancelLabel, cancelListener, cancelListener, context);
    }

    /**
     * Works like showDialog, but converts the message from HTML to spans, makes its links tappable
     * and sets no icon. cancelAction runs when the dialog is cancelled, not when a button is
     * clicked.
     */
    public static void showLinkDialog(final String title, final String messageHtml, final String positiveText, final Runnable positiveAction, final String negativeText, final Runnable negativeAction, Runnable cancelAction, final Context context) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            public void run() {
                if (!(context instanceof BaseActivity)) {
                    Logger.error("Wrong context type");
                } else {
                    if (!((BaseActivity)context).isFinishing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context, app.graphql.ThemeIds.dimenId);
                        builder.setTitle(title);
                        builder.setMessage(new SpannableString(HtmlUtils.Companion.toSpanned(messageHtml))).setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (positiveAction != null) {
                                    positiveAction.run();
                                }

                            }
                        });
                        if (TextUtils.isEmpty(negativeText)) {
                            builder.setCancelable(false);
                        } else {
                            builder.setCancelable(true).setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if (negativeAction != null) {
                                        negativeAction.run();
                                    }

                                }
                            });
                        }

                        // A cancel can only happen when negativeText is non-empty, because
                        // otherwise the dialog was made non-cancelable above.
                        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                if (cancelAction != null) {
                                    cancelAction.run();
                                }

                            }
                        });
                        AlertDialog alert = builder.show();

                        // If the message view is not found, the resulting exception is caught and
                        // setCanceledOnTouchOutside on the next lines is skipped as well.
                        try {
                            // android.R.id.message
                            TextView textView = (TextView)alert.findViewById(16908299);
                            // LinkMovementMethod makes the link spans in the message respond to
                            // taps.
                            textView.setMovementMethod(LinkMovementMethod.getInstance());
                            alert.setCanceledOnTouchOutside(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        });
    }

    /**
     * Uses the dialog_input layout, whose own title and message views replace the builder's title
     * and message. The positive button is added only for a non-empty okLabel, and okListener is
     * then called without a null check. cancelListener serves both the negative button and
     * back-press cancels.
     */
    public static void showInputDialog(final String title, final int messageRes, final String okLabel, final InputCallback okListener, final String cancelLabel, final Runnable cancelListener, final Context context) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            public void run() {
                if (!(context instanceof BaseActivity)) {
                    Logger.error("Wrong context type");
                } else {
                    if (!((BaseActivity)context).isFinishing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context, ThemeIds.dimenId);
                        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        final View view = inflater.inflate(LayoutIds.dialog_input, null);
                        builder.setView(view);
                        TextView titleView = (TextView)view.findViewById(ViewIds.dialog_title);
                        titleView.setText(title);
                        TextView textView = (TextView)view.findViewById(ViewIds.dialog_message);
                        textView.setText(context.getString(messageRes));
                        if (!TextUtils.isEmpty(okLabel)) {
                            builder.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The field is read at click time, so the callback gets
                                    // whatever the user typed, possibly an empty string.
                                    TextInputEditText editText = (TextInputEditText)view.findViewById(ViewIds.dialog_input_field);
                                    String value = editText.getText().toString();
                                    okListener.onInput(value);
                                }
                            });
                        }

                        if (TextUtils.isEmpty(cancelLabel)) {
                            builder.setCancelable(false);
                        } else {
                            builder.setCancelable(true);
                            builder.setNegativeButton(cancelLabel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if (cancelListener != null) {
                                        cancelListener.run();
                                    }

                                }
                            });
                            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                public void onCancel(DialogInterface dialog) {
                                    if (cancelListener != null) {
                                        cancelListener.run();
                                    }

                                }
                            });
                        }

                        builder.setIcon(app.graphql.IconResources.ic_dialog_icon);
                        // create() is used instead of show() so the window settings below are
                        // applied before the dialog is displayed.
                        Dialog alert = builder.create();
                        alert.setCanceledOnTouchOutside(false);
                        alert.getWindow().setSoftInputMode(32);
                        alert.show();
                    }

                }
            }
        });
    }

    /**
     * Receives the input field's text as a String when the positive button is pressed.
     */
    public interface InputCallback {
        void onInput(String input);
    }
}

package app.ui.base;

import app.graphql.StringIds;

public interface ErrorDialog {

    /** Does nothing unless the screen has a dialog to close. */
    default void dismiss() {
    }

    void showGeneralError(int messageResId);

    /** Does nothing unless the screen has something to retry. */
    default void retry() {
    }

    public static abstract class ErrorDialogDefaults {
        // Bit 0 of the mask means the caller left the message out, so the default one is used.
        public static void showGeneralError(ErrorDialog dialog, int messageResId, int defaultsMask, Object superCall) {
            // A non-null superCall always throws, so callers must pass null.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showGeneralError");
            }
            // Other mask bits are ignored; a mask of 3 still only swaps the message.
            if ((defaultsMask & 1) != 0) {
                messageResId = StringIds.generalError;
            }
            dialog.showGeneralError(messageResId);
        }
    }
}

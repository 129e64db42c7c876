package res;

import com.drarano.recorder.R;

public abstract class DialogStrings {
    public static int closeButton = R.string.close_button;
    public static int errorMessage = R.string.error_message;
    public static int errorTitle = R.string.error_title;
    public static int retryButton = R.string.retry_button;
}

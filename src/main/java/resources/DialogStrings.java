package resources;

import com.drarano.recorder.R;

public abstract class DialogStrings {
    public static int authCancel = R.string.auth_cancel;
    public static int authLogin = R.string.auth_login;
    public static int authTitle = R.string.auth_title;
    public static int cancel = R.string.cancel;
    public static int continueAnyway = R.string.continue_anyway;
    public static int leave = R.string.leave;
    public static int ok = R.string.ok;
    public static int sslMessage = R.string.ssl_message;
}

package resources;

import com.drarano.recorder.R;

public abstract class StringResources {
    public static int EMAIL_CONNECT_PP_ACCOUNT_BUTTON = R.string.email_connect_pp_account_button;
    public static int EMAIL_CONNECT_RESEND_PP_CODE_BUTTON = R.string.email_connect_resend_pp_code_button;
    public static int EMAIL_RESEND_CODE_TEXT_VIEW = R.string.email_resend_code_text_view;
    public static int EMAIL_VERIFICATION_CODE_EDIT_TEXT = R.string.email_verification_code_edit_text;
    public static int EMAIL_VERIFICATION_CODE_SCREEN_TITLE = R.string.email_verification_code_screen_title;
    public static int EMAIL_VERIFICATION_CODE_TEXT_VIEW = R.string.email_verification_code_text_view;
    public static int PASSWORD = R.string.password;
}

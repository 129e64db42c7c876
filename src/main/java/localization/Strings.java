package localization;

import com.drarano.recorder.R;

public abstract class Strings {
    public static int next = R.string.next;
    public static int uTLKCreateAccountCredentialsAgree = R.string.u_tlk_create_account_credentials_agree;
    public static int uTLKCreateAccountCredentialsEmail = R.string.u_tlk_create_account_credentials_email;
    public static int uTLKCreateAccountCredentialsEmailBlankError = R.string.u_tlk_create_account_credentials_email_blank_error;
    public static int uTLKCreateAccountCredentialsFill = R.string.u_tlk_create_account_credentials_fill;
    public static int uTLKCreateAccountCredentialsPassword = R.string.u_tlk_create_account_credentials_password;
    public static int uTLKCreateAccountCredentialsTitle = R.string.u_tlk_create_account_credentials_title;
    public static int uTLKLandingGenericError = R.string.u_tlk_landing_generic_error;
}

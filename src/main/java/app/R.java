package app;

/**
 * Stands in for the app.R that its callers import: each id is the app's own, read from the R
 * that aapt generates for com.drarano.recorder.
 */
public final class R {
    public static final class drawable {
        public static final int ic_approved_applicant = com.drarano.recorder.R.drawable.ic_approved_applicant;
        public static final int menuIcon = com.drarano.recorder.R.drawable.ic_upload_menu;
    }

    public static final class id {
        public static final int C = com.drarano.recorder.R.id.denied_group;
        public static final int L = com.drarano.recorder.R.id.request_button;
        public static final int agreement_name = com.drarano.recorder.R.id.agreement_name;
        public static final int containerLayout = com.drarano.recorder.R.id.container_layout;
        public static final int download_agreement_button = com.drarano.recorder.R.id.download_agreement_button;
        public static final int f = com.drarano.recorder.R.id.granted_group;
        public static final int footerLayout = com.drarano.recorder.R.id.footer_layout;
        public static final int i = com.drarano.recorder.R.id.error_group;
        public static final int iconButton = com.drarano.recorder.R.id.icon_button;
        public static final int m0 = com.drarano.recorder.R.id.settings_button;
        public static final int rootFrame = com.drarano.recorder.R.id.root_frame;
        public static final int session_container = com.drarano.recorder.R.id.session_container;
        public static final int w0 = com.drarano.recorder.R.id.later_button;
        public static final int x = com.drarano.recorder.R.id.content_group;
    }

    public static final class layout {
        public static final int agreement_list_item = com.drarano.recorder.R.layout.agreement_list_item;
        public static final int controller_session = com.drarano.recorder.R.layout.controller_session;
        public static final int j = com.drarano.recorder.R.layout.fragment_camera_permission;
    }

    public static final class string {
        public static final int A8 = com.drarano.recorder.R.string.camera_permission_reason_cancel;
        public static final int B8 = com.drarano.recorder.R.string.camera_permission_reason_submit;
        public static final int C8 = com.drarano.recorder.R.string.camera_permission_reason_title;
        public static final int abq_introduction_header = com.drarano.recorder.R.string.abq_introduction_header;
        public static final int app_name = com.drarano.recorder.R.string.app_name;
        public static final int approved_applicant_button = com.drarano.recorder.R.string.approved_applicant_button;
        public static final int approved_applicant_message = com.drarano.recorder.R.string.approved_applicant_message;
        public static final int approved_applicant_title = com.drarano.recorder.R.string.approved_applicant_title;
        public static final int e9 = com.drarano.recorder.R.string.camera_permission_title;
        public static final int end_reason_confirm = com.drarano.recorder.R.string.end_reason_confirm;
        public static final int end_reason_hint = com.drarano.recorder.R.string.end_reason_hint;
        public static final int end_reason_message = com.drarano.recorder.R.string.end_reason_message;
        public static final int end_reason_title = com.drarano.recorder.R.string.end_reason_title;
        public static final int facial_recognition_title = com.drarano.recorder.R.string.facial_recognition_title;
        public static final int how_it_works = com.drarano.recorder.R.string.how_it_works;
        public static final int resIdBody = com.drarano.recorder.R.string.upload_menu_body;
        public static final int resIdCopied = com.drarano.recorder.R.string.upload_menu_copied;
        public static final int resIdHelp = com.drarano.recorder.R.string.upload_menu_help;
        public static final int resIdHelpUrl = com.drarano.recorder.R.string.upload_help_url;
        public static final int resIdMenu = com.drarano.recorder.R.string.upload_menu_description;
        public static final int resIdRetry = com.drarano.recorder.R.string.upload_menu_retry;
        public static final int resIdSessionLabel = com.drarano.recorder.R.string.upload_menu_session_label;
        public static final int resIdSubtitle = com.drarano.recorder.R.string.upload_retry_subtitle;
        public static final int resIdTitle = com.drarano.recorder.R.string.upload_menu_title;
        public static final int resIdUploadMessage = com.drarano.recorder.R.string.upload_retry_message;
        public static final int resIdUploadTitle = com.drarano.recorder.R.string.upload_retry_title;
        public static final int session_title = com.drarano.recorder.R.string.session_title;
        public static final int settings_title = com.drarano.recorder.R.string.settings_title;
        public static final int welcome_title = com.drarano.recorder.R.string.welcome_title;
        public static final int z8 = com.drarano.recorder.R.string.camera_permission_reason_hint;
    }
}

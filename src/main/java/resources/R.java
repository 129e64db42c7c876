package resources;

/**
 * Stands in for the resources.R that its callers import: each id is the app's own, read from the R
 * that aapt generates for com.drarano.recorder.
 */
public final class R {
    public static final class dimen {
        public static final int floating_button_margin = com.drarano.recorder.R.dimen.floating_button_margin;
        public static final int panel_margin_bottom = com.drarano.recorder.R.dimen.panel_margin_bottom;
        public static final int panel_margin_horizontal = com.drarano.recorder.R.dimen.panel_margin_horizontal;
        public static final int panel_margin_top = com.drarano.recorder.R.dimen.panel_margin_top;
    }

    public static final class drawable {
        public static final int ic_devices = com.drarano.recorder.R.drawable.ic_devices;
        public static final int ic_floating_button = com.drarano.recorder.R.drawable.ic_floating_button;
        public static final int ic_floating_button_highlighted = com.drarano.recorder.R.drawable.ic_floating_button_highlighted;
        public static final int ic_floating_button_open = com.drarano.recorder.R.drawable.ic_floating_button_open;
        public static final int ic_floating_button_open_highlighted = com.drarano.recorder.R.drawable.ic_floating_button_open_highlighted;
        public static final int ic_home = com.drarano.recorder.R.drawable.ic_home;
        public static final int welcome_illustration = com.drarano.recorder.R.drawable.welcome_illustration;
    }

    public static final class id {
        public static final int panel_container = com.drarano.recorder.R.id.panel_container;
    }

    public static final class string {
        public static final int about_yourself_subtitle = com.drarano.recorder.R.string.about_yourself_subtitle;
        public static final int about_yourself_title = com.drarano.recorder.R.string.about_yourself_title;
        public static final int alert_open_msg = com.drarano.recorder.R.string.alert_open_msg;
        public static final int alert_open_title = com.drarano.recorder.R.string.alert_open_title;
        public static final int btn_reject = com.drarano.recorder.R.string.btn_reject;
        public static final int category_problem_access = com.drarano.recorder.R.string.category_problem_access;
        public static final int category_problem_confusing = com.drarano.recorder.R.string.category_problem_confusing;
        public static final int category_problem_other = com.drarano.recorder.R.string.category_problem_other;
        public static final int category_problem_pii = com.drarano.recorder.R.string.category_problem_pii;
        public static final int category_problem_technical = com.drarano.recorder.R.string.category_problem_technical;
        public static final int category_problem_too_long = com.drarano.recorder.R.string.category_problem_too_long;
        public static final int com_ui_ux_checklist_status_action_required = com.drarano.recorder.R.string.com_ui_ux_checklist_status_action_required;
        public static final int com_ui_ux_checklist_status_done = com.drarano.recorder.R.string.com_ui_ux_checklist_status_done;
        public static final int com_ui_ux_checklist_status_in_review = com.drarano.recorder.R.string.com_ui_ux_checklist_status_in_review;
        public static final int com_ui_ux_checklist_status_try_again = com.drarano.recorder.R.string.com_ui_ux_checklist_status_try_again;
        public static final int continue_button = com.drarano.recorder.R.string.continue_button;
        public static final int continue_label = com.drarano.recorder.R.string.continue_label;
        public static final int enter_password_placeholder = com.drarano.recorder.R.string.enter_password_placeholder;
        public static final int enter_password_text_hint = com.drarano.recorder.R.string.enter_password_text_hint;
        public static final int enter_password_wrong = com.drarano.recorder.R.string.enter_password_wrong;
        public static final int error_unexpected = com.drarano.recorder.R.string.error_unexpected;
        public static final int field_required = com.drarano.recorder.R.string.field_required;
        public static final int first_name = com.drarano.recorder.R.string.first_name;
        public static final int floating_button_hide_panel = com.drarano.recorder.R.string.floating_button_hide_panel;
        public static final int floating_button_show_panel = com.drarano.recorder.R.string.floating_button_show_panel;
        public static final int forgot_password_p1_description = com.drarano.recorder.R.string.forgot_password_p1_description;
        public static final int forgot_password_p1_title = com.drarano.recorder.R.string.forgot_password_p1_title;
        public static final int forgot_password_url_hint = com.drarano.recorder.R.string.forgot_password_url_hint;
        public static final int go_to_settings = com.drarano.recorder.R.string.go_to_settings;
        public static final int last_name = com.drarano.recorder.R.string.last_name;
        public static final int loading_text = com.drarano.recorder.R.string.loading_text;
        public static final int location_continue = com.drarano.recorder.R.string.location_continue;
        public static final int location_description = com.drarano.recorder.R.string.location_description;
        public static final int location_postcode_hint = com.drarano.recorder.R.string.location_postcode_hint;
        public static final int location_postcode_label = com.drarano.recorder.R.string.location_postcode_label;
        public static final int location_title = com.drarano.recorder.R.string.location_title;
        public static final int mic_check_description = com.drarano.recorder.R.string.mic_check_description;
        public static final int mic_check_failed = com.drarano.recorder.R.string.mic_check_failed;
        public static final int mic_permission_denied = com.drarano.recorder.R.string.mic_permission_denied;
        public static final int multiple_choice_error = com.drarano.recorder.R.string.multiple_choice_error;
        public static final int other_option_hint = com.drarano.recorder.R.string.other_option_hint;
        public static final int reset_password_email_send_btn = com.drarano.recorder.R.string.reset_password_email_send_btn;
        public static final int sign_in_button_text = com.drarano.recorder.R.string.sign_in_button_text;
        public static final int test_preview_banner = com.drarano.recorder.R.string.test_preview_banner;
        public static final int try_again = com.drarano.recorder.R.string.try_again;
        public static final int welcome_continue = com.drarano.recorder.R.string.welcome_continue;
        public static final int welcome_message = com.drarano.recorder.R.string.welcome_message;
    }
}

package com.drarano.ui_toolkit;

/**
 * Stands in for the com.drarano.ui_toolkit.R that its callers import: each id is the app's own, read from the R
 * that aapt generates for com.drarano.recorder.
 */
public final class R {
    public static final class color {
        public static final int banner_background = com.drarano.recorder.R.color.banner_background;
        public static final int body_text = com.drarano.recorder.R.color.body_text;
        public static final int button_secondary = com.drarano.recorder.R.color.button_secondary;
        public static final int check_box_label = com.drarano.recorder.R.color.check_box_label;
        public static final int divider = com.drarano.recorder.R.color.divider;
        public static final int gray800 = com.drarano.recorder.R.color.gray800;
        public static final int h = com.drarano.recorder.R.color.toolkit_highlight;
        public static final int help_background = com.drarano.recorder.R.color.help_background;
        public static final int link_text_color = com.drarano.recorder.R.color.link_text_color;
        public static final int overlay_background = com.drarano.recorder.R.color.overlay_background;
        public static final int p = com.drarano.recorder.R.color.toolkit_primary;
        public static final int purple50 = com.drarano.recorder.R.color.purple50;
        public static final int radio_label_text = com.drarano.recorder.R.color.radio_label_text;
        public static final int radio_selected_background = com.drarano.recorder.R.color.radio_selected_background;
        public static final int radio_unselected_background = com.drarano.recorder.R.color.radio_unselected_background;
        public static final int ratingBarTint = com.drarano.recorder.R.color.rating_bar_tint;
        public static final int screen_background = com.drarano.recorder.R.color.screen_background;
        public static final int text_primary = com.drarano.recorder.R.color.text_primary;
        public static final int text_secondary = com.drarano.recorder.R.color.text_secondary;
        public static final int title_text = com.drarano.recorder.R.color.title_text;
        public static final int w = com.drarano.recorder.R.color.toolkit_surface;
        public static final int white = com.drarano.recorder.R.color.white;
    }

    public static final class drawable {
        public static final int grabber = com.drarano.recorder.R.drawable.grabber;
        public static final int ic_check_filled_disabled_uncolored = com.drarano.recorder.R.drawable.ic_check_filled_disabled_uncolored;
        public static final int ic_check_filled_uncolored = com.drarano.recorder.R.drawable.ic_check_filled_uncolored;
        public static final int ic_clear = com.drarano.recorder.R.drawable.ic_clear;
        public static final int ic_error = com.drarano.recorder.R.drawable.ic_error;
        public static final int ic_error_message = com.drarano.recorder.R.drawable.ic_error_message;
        public static final int ic_info = com.drarano.recorder.R.drawable.ic_info;
        public static final int ic_radio_selected = com.drarano.recorder.R.drawable.ic_radio_selected;
        public static final int ic_radio_unselected = com.drarano.recorder.R.drawable.ic_radio_unselected;
        public static final int ic_uncheck_filled_disabled_uncolored = com.drarano.recorder.R.drawable.ic_uncheck_filled_disabled_uncolored;
        public static final int ic_uncheck_filled_uncolored = com.drarano.recorder.R.drawable.ic_uncheck_filled_uncolored;
        public static final int lib_ic_checkbox_checked_48 = com.drarano.recorder.R.drawable.lib_ic_checkbox_checked_48;
        public static final int lib_ic_checkbox_unchecked_48 = com.drarano.recorder.R.drawable.lib_ic_checkbox_unchecked_48;
        public static final int outline_eye_icon = com.drarano.recorder.R.drawable.outline_eye_icon;
        public static final int outline_off_eye_icon = com.drarano.recorder.R.drawable.outline_off_eye_icon;
        public static final int y = com.drarano.recorder.R.drawable.ic_toolkit_expand;
        public static final int z = com.drarano.recorder.R.drawable.ic_toolkit_collapse;
    }

    public static final class string {
        public static final int abbr_heading_for_collapsed = com.drarano.recorder.R.string.abbr_heading_for_collapsed;
        public static final int abbr_heading_for_expanded = com.drarano.recorder.R.string.abbr_heading_for_expanded;
        public static final int action_description = com.drarano.recorder.R.string.action_description;
        public static final int action_text = com.drarano.recorder.R.string.action_text;
        public static final int add_category_button_description = com.drarano.recorder.R.string.add_category_button_description;
        public static final int add_category_button_text = com.drarano.recorder.R.string.add_category_button_text;
        public static final int all_cards_sorted_announcement = com.drarano.recorder.R.string.all_cards_sorted_announcement;
        public static final int cDBack = com.drarano.recorder.R.string.c_d_back;
        public static final int card_description = com.drarano.recorder.R.string.card_description;
        public static final int card_dropped_text = com.drarano.recorder.R.string.card_dropped_text;
        public static final int card_label = com.drarano.recorder.R.string.card_label;
        public static final int card_list_label = com.drarano.recorder.R.string.card_list_label;
        public static final int card_moved_announcement = com.drarano.recorder.R.string.card_moved_announcement;
        public static final int card_moved_text = com.drarano.recorder.R.string.card_moved_text;
        public static final int card_removed_announcement = com.drarano.recorder.R.string.card_removed_announcement;
        public static final int card_row_label = com.drarano.recorder.R.string.card_row_label;
        public static final int cards_section_description = com.drarano.recorder.R.string.cards_section_description;
        public static final int cards_section_text = com.drarano.recorder.R.string.cards_section_text;
        public static final int category_added_text = com.drarano.recorder.R.string.category_added_text;
        public static final int category_deleted_text = com.drarano.recorder.R.string.category_deleted_text;
        public static final int category_description = com.drarano.recorder.R.string.category_description;
        public static final int category_label = com.drarano.recorder.R.string.category_label;
        public static final int category_moved_announcement = com.drarano.recorder.R.string.category_moved_announcement;
        public static final int category_moved_text = com.drarano.recorder.R.string.category_moved_text;
        public static final int category_title_description = com.drarano.recorder.R.string.category_title_description;
        public static final int category_title_hint = com.drarano.recorder.R.string.category_title_hint;
        public static final int category_title_text = com.drarano.recorder.R.string.category_title_text;
        public static final int dismiss_action_label = com.drarano.recorder.R.string.dismiss_action_label;
        public static final int drag_hint_text = com.drarano.recorder.R.string.drag_hint_text;
        public static final int drop_target_description = com.drarano.recorder.R.string.drop_target_description;
        public static final int empty_text = com.drarano.recorder.R.string.empty_text;
        public static final int move_down_action_label = com.drarano.recorder.R.string.move_down_action_label;
        public static final int move_down_text = com.drarano.recorder.R.string.move_down_text;
        public static final int move_to_bottom_action_label = com.drarano.recorder.R.string.move_to_bottom_action_label;
        public static final int move_to_bottom_text = com.drarano.recorder.R.string.move_to_bottom_text;
        public static final int move_to_cards_action_label = com.drarano.recorder.R.string.move_to_cards_action_label;
        public static final int move_to_category_action_label = com.drarano.recorder.R.string.move_to_category_action_label;
        public static final int move_to_top_action_label = com.drarano.recorder.R.string.move_to_top_action_label;
        public static final int move_to_top_text = com.drarano.recorder.R.string.move_to_top_text;
        public static final int move_up_action_label = com.drarano.recorder.R.string.move_up_action_label;
        public static final int move_up_text = com.drarano.recorder.R.string.move_up_text;
        public static final int moved_to_category_text = com.drarano.recorder.R.string.moved_to_category_text;
        public static final int paypal_connect_description = com.drarano.recorder.R.string.paypal_connect_description;
        public static final int paypal_connect_header = com.drarano.recorder.R.string.paypal_connect_header;
        public static final int paypal_connect_primary_button = com.drarano.recorder.R.string.paypal_connect_primary_button;
        public static final int paypal_connect_secondary_button = com.drarano.recorder.R.string.paypal_connect_secondary_button;
        public static final int paypal_connect_title = com.drarano.recorder.R.string.paypal_connect_title;
        public static final int selected_card_description = com.drarano.recorder.R.string.selected_card_description;
        public static final int selected_category_description = com.drarano.recorder.R.string.selected_category_description;
        public static final int slider_value_suffix = com.drarano.recorder.R.string.slider_value_suffix;
        public static final int subtitle = com.drarano.recorder.R.string.subtitle;
        public static final int title = com.drarano.recorder.R.string.title;
    }

    public static final class style {
        public static final int DefaultTextAppearance = com.drarano.recorder.R.style.text_appearance_default;
    }
}

/*
 * Exposes color resource ids as public static int fields of an abstract holder, in two groups:
 * fields set from integer literals and fields copied from the generated R.color class. None of the
 * fields is final, so any code can reassign one and every later reader sees the new id. Callers
 * pass these ints wherever an Android color resource id is expected.
 */
package com.drarano.ui_toolkit;

import com.drarano.recorder.R;

public abstract class ColorRes {

    /**
     * These ids are literals fixed in source, so they do not follow the build's generated R ids;
     * they keep these values even if the build assigns different ids to color resources.
     */
    public static int color_7f060028 = 2131099688;
    public static int color_7f06004b = 2131099723;
    public static int color_7f06004c = 2131099724;
    public static int color_7f06004e = 2131099726;
    public static int color_7f060051 = 2131099729;
    public static int color_7f060054 = 2131099732;
    public static int color_7f060056 = 2131099734;
    public static int color_7f06005c = 2131099740;
    public static int color_7f06005e = 2131099742;
    public static int color_7f06005f = 2131099743;
    public static int color_7f060060 = 2131099744;
    public static int color_7f06008f = 2131099791;
    public static int color_7f06009f = 2131099807;
    public static int color_7f0600a0 = 2131099808;
    public static int color_7f0600a3 = 2131099811;
    public static int color_7f0600a6 = 2131099814;
    public static int color_7f0600a7 = 2131099815;
    public static int color_7f060303 = 2131100419;
    public static int color_7f060307 = 2131100423;
    public static int color_7f060352 = 2131100498;
    public static int color_7f060363 = 2131100515;
    public static int color_7f060364 = 2131100516;
    public static int color_7f06037b = 2131100539;

    /**
     * From here on each field is assigned from R.color when the class initializes, so it tracks
     * whatever id the resource build generated. The field names keep their own casing, such as
     * ProfileIconBackground, and need not match the resource names.
     */
    public static int ProfileIconBackground = R.color.profile_icon_background;
    public static int background = R.color.background;
    public static int bannerColor = R.color.banner_color;
    public static int bodyText = R.color.body_text;
    public static int chipAttention = R.color.chip_attention;
    public static int chipDefault = R.color.chip_default;
    public static int chipDone = R.color.chip_done;
    public static int chipInReview = R.color.chip_in_review;
    public static int defaultText = R.color.default_text;
    public static int divider = R.color.divider;
    public static int errorColor = R.color.error_color;
    public static int headerBackground = R.color.header_background;
    public static int headingText = R.color.heading_text;
    public static int helpText = R.color.help_text;
    public static int iconTint = R.color.icon_tint;
    public static int linkText = R.color.link_text;
    public static int menuItemText = R.color.menu_item_text;
    public static int notConnectedBannerBackground = R.color.not_connected_banner_background;
    public static int optionText = R.color.option_text;
    public static int paidText = R.color.paid_text;
    public static int primaryText = R.color.primary_text;
    public static int screenBackground = R.color.screen_background;
    public static int secondaryText = R.color.secondary_text;
    public static int stateText = R.color.state_text;
    public static int subtitleText = R.color.subtitle_text;
    public static int surface = R.color.surface;
    public static int text = R.color.text;
    public static int textColor = R.color.text_color;
    public static int textPrimary = R.color.text_primary;
    public static int textSecondary = R.color.text_secondary;
    public static int text_default = R.color.text_default;
    public static int text_error = R.color.text_error;
    public static int titleText = R.color.title_text;
    /**
     * Like every field here, white holds only an id; turning it into an actual color value needs a
     * Context or Resources lookup, for example ContextCompat.getColor.
     */
    public static int white = R.color.white;
    public static int zeroAmount = R.color.zero_amount;
}

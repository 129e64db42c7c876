/*
 * Holds string resource ids as public static, non-final ints on an abstract class, for code that
 * resolves text by resource id. The ids come in two groups: one given as integer literals and one
 * read from R.string.
 */
package com.drarano.ui_toolkit;

import com.drarano.recorder.R;

public abstract class StringRes {

    /**
     * These are literal ids that stay the same when R is regenerated. Because the fields are not
     * final, code can also reassign them at runtime, and readers then get the replaced id.
     */
    public static int string_7f140046 = 2132017222;
    public static int string_7f140047 = 2132017223;
    public static int string_7f140048 = 2132017224;
    public static int string_7f140049 = 2132017225;
    public static int string_7f14004a = 2132017226;
    public static int string_7f14004b = 2132017227;
    public static int string_7f14004c = 2132017228;
    public static int string_7f14004d = 2132017229;
    public static int string_7f14004e = 2132017230;
    public static int string_7f14004f = 2132017231;
    public static int string_7f140050 = 2132017232;
    public static int string_7f140051 = 2132017233;
    public static int string_7f140052 = 2132017234;
    public static int string_7f140053 = 2132017235;
    public static int string_7f140054 = 2132017236;
    public static int string_7f140055 = 2132017237;
    public static int string_7f140056 = 2132017238;
    public static int string_7f140057 = 2132017239;
    public static int string_7f140067 = 2132017255;
    public static int string_7f140068 = 2132017256;
    public static int string_7f140069 = 2132017257;
    public static int string_7f14006a = 2132017258;
    public static int string_7f14006b = 2132017259;
    public static int string_7f14006c = 2132017260;
    public static int string_7f14006d = 2132017261;
    public static int string_7f14006e = 2132017262;
    public static int string_7f1400bd = 2132017341;
    public static int string_7f1401c6 = 2132017606;
    public static int string_7f1401c7 = 2132017607;
    public static int string_7f1402ed = 2132017901;
    public static int string_7f1402ee = 2132017902;
    public static int string_7f1402ef = 2132017903;
    public static int string_7f1402f0 = 2132017904;
    public static int string_7f1402f1 = 2132017905;

    /**
     * These fields are assigned from R.string during class initialization, so they follow the
     * generated ids. Each value is only an id, and it must be resolved with getString or getText
     * on a Context or Resources before any text is shown.
     */
    public static int cardPrefix = R.string.card_prefix;
    public static int categorySeparator = R.string.category_separator;
    public static int collapseText = R.string.collapse_text;
    public static int dismissButton = R.string.dismiss_button;
    public static int expandText = R.string.expand_text;
    public static int expandableTextSubtitle = R.string.expandable_text_subtitle;
    public static int expandableTextTitle = R.string.expandable_text_title;
    public static int moveDownOne = R.string.move_down_one;
    public static int moveToBottom = R.string.move_to_bottom;
    public static int moveToCardsSection = R.string.move_to_cards_section;
    public static int moveToCategory = R.string.move_to_category;
    public static int moveToCategoryTitle = R.string.move_to_category_title;
    public static int moveToTop = R.string.move_to_top;
    public static int moveUpOne = R.string.move_up_one;
    public static int selectedSuffix = R.string.selected_suffix;
    public static int sliderLabel = R.string.slider_label;
}

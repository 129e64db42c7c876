/*
 * Collects drawable resource ids as mutable public static ints on an abstract holder. The ids are
 * split into literal-valued fields and fields taken from R.drawable, and code passes them to
 * drawable-loading calls that expect a resource id.
 */
package com.drarano.ui_toolkit;

import com.drarano.recorder.R;

public abstract class DrawableRes {

    /**
     * These ids are hard-coded and not tied to R, so a rebuild that numbers drawables differently
     * leaves them unchanged; being non-final, they can still be reassigned at runtime.
     */
    public static int drawable_7f080087 = 2131230855;
    public static int drawable_7f080088 = 2131230856;
    public static int drawable_7f080089 = 2131230857;
    public static int drawable_7f08008b = 2131230859;
    public static int drawable_7f0800a0 = 2131230880;
    public static int drawable_7f0800a7 = 2131230887;
    public static int drawable_7f0800a8 = 2131230888;
    public static int drawable_7f0800a9 = 2131230889;
    public static int drawable_7f0800c4 = 2131230916;
    public static int drawable_7f08012e = 2131231022;
    public static int drawable_7f080132 = 2131231026;
    public static int drawable_7f080136 = 2131231030;
    public static int drawable_7f080159 = 2131231065;
    public static int drawable_7f08015a = 2131231066;
    public static int drawable_7f08015e = 2131231070;
    public static int drawable_7f080160 = 2131231072;
    public static int drawable_7f080161 = 2131231073;
    public static int drawable_7f08019c = 2131231132;
    public static int drawable_7f08019e = 2131231134;
    public static int drawable_7f08019f = 2131231135;
    public static int drawable_7f0801eb = 2131231211;
    public static int drawable_7f0801ec = 2131231212;
    public static int drawable_7f0801ed = 2131231213;
    public static int drawable_7f08022e = 2131231278;
    public static int drawable_7f08023e = 2131231294;
    public static int drawable_7f08023f = 2131231295;

    /**
     * Each value from here on is read from R.drawable at class initialization. ERROR is spelled in
     * capitals but is an ordinary mutable field like the rest.
     */
    public static int ERROR = R.drawable.error;
    public static int bannerBackground = R.drawable.banner_background;
    public static int bannerIcon = R.drawable.banner_icon;
    public static int categoryIcon = R.drawable.category_icon;
    public static int categoryListIcon = R.drawable.category_list_icon;
    public static int errorIcon = R.drawable.error_icon;
    public static int infoIcon = R.drawable.info_icon;
    public static int intelliZoomIcon = R.drawable.intelli_zoom_icon;
    public static int otherTest = R.drawable.other_test;
    public static int survey = R.drawable.survey;
    public static int taskIcon = R.drawable.task_icon;
    public static int thumbAbove = R.drawable.thumb_above;
    public static int thumbBelow = R.drawable.thumb_below;
    public static int webTest = R.drawable.web_test;
}

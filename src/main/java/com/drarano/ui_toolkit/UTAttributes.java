package com.drarano.ui_toolkit;

import com.drarano.recorder.R;

/**
 * The XML attributes the toolkit's views read (declare-styleable UTAttributes in res/values/attrs.xml).
 */
public abstract class UTAttributes {

    public static final int[] value = R.styleable.UTAttributes;
    public static final int bannerColor = R.styleable.UTAttributes_bannerColor;
    public static final int enable = R.styleable.UTAttributes_enable;
    public static final int iconSrc = R.styleable.UTAttributes_iconSrc;
    public static final int iconTint = R.styleable.UTAttributes_iconTint;
    public static final int roundCorners = R.styleable.UTAttributes_roundCorners;
    public static final int text = R.styleable.UTAttributes_text;
    public static final int textColor = R.styleable.UTAttributes_textColor;
}

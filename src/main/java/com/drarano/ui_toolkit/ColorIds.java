package com.drarano.ui_toolkit;

import com.drarano.recorder.R;

public abstract class ColorIds {
    public static int titleText = R.color.title_text;
    public static int videoBackground = R.color.video_background;
}

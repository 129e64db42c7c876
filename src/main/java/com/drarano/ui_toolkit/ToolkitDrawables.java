package com.drarano.ui_toolkit;

import com.drarano.recorder.R;

public abstract class ToolkitDrawables {
    public static int appIcon = R.drawable.app_icon;
    public static int mobileIcon = R.drawable.mobile_icon;
    public static int webIcon = R.drawable.web_icon;
}

package res;

import com.drarano.recorder.R;

public abstract class LayoutIds {
    public static int bottom_bar_view = R.layout.bottom_bar_view;
    public static int browserActivity = R.layout.browser_activity;
    public static int location_bar = R.layout.location_bar;
    public static int page = R.layout.page;
    public static int switch_page_activity = R.layout.switch_page_activity;
    public static int tab = R.layout.tab_view;
    public static int tab_view = R.layout.tab_view;
}

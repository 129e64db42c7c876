package res;

import com.drarano.recorder.R;

public abstract class ViewIds {
    public static int bottomBar = R.id.bottom_bar;
    public static int bottomBarContainer = R.id.bottom_bar_container;
    public static int bottom_bar = R.id.bottom_bar_container;
    public static int browserContainer = R.id.browser_container;
    public static int buttonsLayout = R.id.buttons_layout;
    public static int close = R.id.close;
    public static int contentFrame = R.id.content_frame;
    public static int expand_button = R.id.expand_button;
    public static int expandable_content = R.id.expandable_content;
    public static int face_time_container = R.id.face_time_container;
    public static int icon = R.id.icon;
    public static int label = R.id.label;
    public static int locationBar = R.id.location_bar;
    public static int switch_page_list = R.id.switch_page_list;
    public static int tabsLayout = R.id.tabs_layout;
    public static int tabsStub = R.id.tabs_stub;
    public static int thumb = R.id.thumb;
    public static int urlField = R.id.url_field;
}

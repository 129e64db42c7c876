package resources;

import com.drarano.recorder.R;

public abstract class ViewIds {
    public static int actionButton = R.id.action_button;
    public static int menuButton = R.id.menu_button;
    public static int password = R.id.password;
    public static int popupMenuButton = R.id.popup_menu_button;
    public static int progressBar = R.id.progress_bar;
    public static int tabContainer = R.id.tab_container;
    public static int urlField = R.id.url_field;
    public static int username = R.id.username;
}

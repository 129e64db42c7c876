package resources;

import com.drarano.recorder.R;

public abstract class LayoutIds {
    public static int albeniaPopup = R.layout.albenia_popup;
    public static int authDialog = R.layout.auth_dialog;
    public static int bubbleArrow = R.layout.bubble_arrow;
    public static int cardContainer = R.layout.card_container;
    public static int compositePanel = R.layout.composite_panel;
    public static int frameAction = R.layout.frame_action;
    public static int inactivityDialog = R.layout.inactivity_dialog;
    public static int itemHint = R.layout.item_hint;
    public static int itemLabel = R.layout.item_label;
    public static int itemText = R.layout.item_text;
    public static int locationBar = R.layout.location_bar;
    public static int locationMenu = R.layout.location_menu;
    public static int recordingScreen = R.layout.recording_screen;
    public static int scrollableCard = R.layout.scrollable_card;
    public static int taskControls = R.layout.task_controls;
}

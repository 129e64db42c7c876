package resources;

import com.drarano.recorder.R;

public abstract class DrawableIds {
    public static int helpIcon = R.drawable.help_icon;
    public static int startIcon = R.drawable.start_icon;
    public static int stopIcon = R.drawable.stop_icon;
}

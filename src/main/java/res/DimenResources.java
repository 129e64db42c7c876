package res;

import com.drarano.recorder.R;

public abstract class DimenResources {
    public static int collapsed_bar_height = R.dimen.collapsed_bar_height;
}

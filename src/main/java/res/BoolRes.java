package res;

import com.drarano.recorder.R;

public abstract class BoolRes {
    public static int isTablet = R.bool.is_tablet;
}

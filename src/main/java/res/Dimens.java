package res;

import com.drarano.recorder.R;

public abstract class Dimens {
    public static int rightMarginWithControls = R.dimen.right_margin_with_controls;
    public static int rightMarginWithoutControls = R.dimen.right_margin_without_controls;
}

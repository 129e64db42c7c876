package res;

import com.drarano.recorder.R;

public abstract class Colors {
    public static int countdownProgress = R.color.countdown_progress;
}

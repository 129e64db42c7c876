package app.resources2;

import com.drarano.recorder.R;

public abstract class GifPlayerAttrs {
    public static int[] attrs = R.styleable.GifPlayerView;
    public static int autoPlay = R.styleable.GifPlayerView_autoPlay;
    public static int gifSrc = R.styleable.GifPlayerView_gifSrc;
}

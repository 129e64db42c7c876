package app.res;

import com.drarano.recorder.R;

public abstract class Styleable {
    public static int[] TextBadge = R.styleable.TextBadge;
    public static int TextBadge_backgroundTint = R.styleable.TextBadge_backgroundTint;
    public static int TextBadge_horizontalOffset = R.styleable.TextBadge_horizontalOffset;
    public static int TextBadge_horizontalPadding = R.styleable.TextBadge_horizontalPadding;
    public static int TextBadge_minHeight = R.styleable.TextBadge_minHeight;
    public static int TextBadge_minWidth = R.styleable.TextBadge_minWidth;
    public static int TextBadge_shapeEnabled = R.styleable.TextBadge_shapeEnabled;
    public static int TextBadge_text = R.styleable.TextBadge_text;
    public static int TextBadge_textAppearance = R.styleable.TextBadge_textAppearance;
    public static int TextBadge_textColor = R.styleable.TextBadge_textColor;
}

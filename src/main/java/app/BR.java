package app;

/**
 * Data-binding variable ids: _all is 0, the others count from 1 in name order; icon, bound only by
 * the tablet bottom bar, comes last.
 */
public final class BR {
    public static final int _all = 0;
    public static final int bottomBarColor = 1;
    public static final int caption = 2;
    public static final int dividerColor = 3;
    public static final int primaryButtonColor = 4;
    public static final int primaryHidden = 5;
    public static final int primaryText = 6;
    public static final int primaryTextColor = 7;
    public static final int secondaryButtonColor = 8;
    public static final int secondaryText = 9;
    public static final int secondaryTextColor = 10;
    public static final int subtitle = 11;
    public static final int viewModel = 12;
    public static final int icon = 13;
}

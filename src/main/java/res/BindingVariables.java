package res;

/**
 * Data-binding variable ids: _all is 0, the others count from 1 in name order.
 */
public final class BindingVariables {
    public static final int _all = 0;
    public static final int active = 1;
    public static final int backgroundColor = 2;
    public static final int caption = 3;
    public static final int dividerColor = 4;
    public static final int icon = 5;
    public static final int index = 6;
    public static final int locationBar = 7;
    public static final int primaryButtonColor = 8;
    public static final int primaryButtonHidden = 9;
    public static final int primaryButtonText = 10;
    public static final int primaryButtonTextColor = 11;
    public static final int secondaryButtonColor = 12;
    public static final int secondaryButtonText = 13;
    public static final int secondaryButtonTextColor = 14;
    public static final int selected = 15;
    public static final int title = 16;
    public static final int viewModel = 17;
}

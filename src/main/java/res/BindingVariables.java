package res;

import app.BR;

/**
 * Data-binding variable ids, one space with app.BR: the tablet bottom bar's names for the bar's
 * properties take the ids app.BR gives them; the other names count on from 14 in name order.
 */
public final class BindingVariables {
    public static final int _all = BR._all;
    public static final int backgroundColor = BR.bottomBarColor;
    public static final int caption = BR.caption;
    public static final int dividerColor = BR.dividerColor;
    public static final int primaryButtonColor = BR.primaryButtonColor;
    public static final int primaryButtonHidden = BR.primaryHidden;
    public static final int primaryButtonText = BR.primaryText;
    public static final int primaryButtonTextColor = BR.primaryTextColor;
    public static final int secondaryButtonColor = BR.secondaryButtonColor;
    public static final int secondaryButtonText = BR.secondaryText;
    public static final int secondaryButtonTextColor = BR.secondaryTextColor;
    public static final int viewModel = BR.viewModel;
    public static final int icon = BR.icon;
    public static final int active = 14;
    public static final int index = 15;
    public static final int locationBar = 16;
    public static final int selected = 17;
    public static final int title = 18;
}

package bindingadapter;

import android.content.res.ColorStateList;
import android.view.View;

/**
 * Colors a bound view: its background is tinted, or set, when it has none.
 */
public final class ImageTintBindingAdapter {
    private ImageTintBindingAdapter() {
    }

    public static void setTint(View view, int color) {
        if (view.getBackground() == null) {
            view.setBackgroundColor(color);
        } else {
            view.setBackgroundTintList(ColorStateList.valueOf(color));
        }
    }
}

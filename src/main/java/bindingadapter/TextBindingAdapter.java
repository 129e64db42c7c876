package bindingadapter;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Sets a bound text only when it changed, so a rebind keeps the view's selection and scroll.
 */
public final class TextBindingAdapter {
    private TextBindingAdapter() {
    }

    public static void setText(TextView view, CharSequence text) {
        if (!TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }
}

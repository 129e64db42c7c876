/*
 * Binds a linear panel with a scrollable text view and a footer text. It has no inflate method;
 * ScrollableCardBinding and CompositePanelBinding call bind on the panel view they find by ID, and
 * bind resolves both children before wrapping them.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources2.ViewIds;

import com.zalviria.sdk.customviews.ScrollableTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollableTextBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Type from the SDK's customviews package; the cast in bind requires the view with this ID to
     * be one.
     */
    public final ScrollableTextView scrollableText;

    public final TextView footerText;

    private ScrollableTextBinding(LinearLayout rootView, ScrollableTextView scrollableText,
                                  TextView footerText) {
        this.rootView = rootView;
        this.scrollableText = scrollableText;
        this.footerText = footerText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ScrollableTextBinding bind(View rootView) {
        int id;
        missingId: {
            // The scrollable text is checked first; if it is absent, the footer is not searched.
            id = ViewIds.scrollableText;
            ScrollableTextView scrollableText = (ScrollableTextView) ViewBindings.findChildViewById(rootView, id);
            if (scrollableText == null) {
                break missingId;
            }

            id = ViewIds.scrollableFooterText;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The view passed in must be a LinearLayout, or this cast throws ClassCastException.
            return new ScrollableTextBinding((LinearLayout) rootView, scrollableText, footerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

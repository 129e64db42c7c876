/*
 * Binds a card with an action button, a caption and a nested scrollable text panel. inflate
 * creates the hierarchy from LayoutIds.scrollableCard. bind finds the button and caption, then
 * finds the panel's root by ID and hands it to ScrollableTextBinding.bind, so the panel is exposed
 * as a child binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import resources.LayoutIds;
import app.resources2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollableCardBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button actionButton;

    public final TextView captionText;

    /**
     * Nested binding for the included panel; its scrollableText and footerText are reached through
     * this field.
     */
    public final ScrollableTextBinding scrollablePanel;

    private ScrollableCardBinding(LinearLayout rootView, Button actionButton,
                                  TextView captionText,
                                  ScrollableTextBinding scrollablePanel) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.captionText = captionText;
        this.scrollablePanel = scrollablePanel;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ScrollableCardBinding inflate(LayoutInflater inflater,
                                                ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, with parent used for layout parameters; attachToParent true adds
        // the root and needs a non-null parent.
        View root = inflater.inflate(LayoutIds.scrollableCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScrollableCardBinding bind(View rootView) {
        int id;
        missingId: {
            // Checks run in the order button, caption, panel, and the first one missing is the one
            // reported.
            id = ViewIds.cardActionButton;
            Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.cardCaptionText;
            TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            // CompositePanelBinding uses the same ID for its top panel, so both layouts bind that
            // panel through ScrollableTextBinding.
            id = ViewIds.scrollablePanel;
            View scrollablePanel = ViewBindings.findChildViewById(rootView, id);
            if (scrollablePanel == null) {
                break missingId;
            }
            // This call may throw for the panel's own children, in which case the message names an
            // ID from inside the panel.
            ScrollableTextBinding binding_scrollablePanel =
                    ScrollableTextBinding.bind(scrollablePanel);

            return new ScrollableCardBinding((LinearLayout) rootView, actionButton, captionText,
                    binding_scrollablePanel);
        }
        // Example: with the caption absent, id holds ViewIds.cardCaptionText and the panel is
        // never looked up or bound.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

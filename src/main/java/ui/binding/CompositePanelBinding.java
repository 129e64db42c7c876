/*
 * Binds a panel layout made of a close button and two nested sub-layouts. bind finds the root view
 * of each sub-layout by ID and passes it to ScrollableTextBinding.bind or DualActionBinding.bind,
 * so the finished binding exposes child bindings rather than flat views. A missing ID, here or
 * inside a nested bind, stops construction with a NullPointerException.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import resources.LayoutIds;
import app.resources2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CompositePanelBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageButton closeButton;

    /**
     * Child binding whose own fields are reached through this one, for example
     * topPanel.footerText.
     */
    public final ScrollableTextBinding topPanel;

    public final DualActionBinding bottomPanel;

    private CompositePanelBinding(LinearLayout rootView,
                                  ImageButton closeButton,
                                  ScrollableTextBinding topPanel,
                                  DualActionBinding bottomPanel) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CompositePanelBinding inflate(LayoutInflater inflater,
                                                ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and adding afterwards keeps the parent's layout parameters while
        // leaving attachment optional; attachToParent true needs a non-null parent.
        View root = inflater.inflate(LayoutIds.compositePanel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CompositePanelBinding bind(View rootView) {
        int id;
        missingId: {
            // Checks run in the order close button, scrollable panel, dual-action panel; the first
            // absent view is reported and the later ones are not searched.
            id = ViewIds.panelCloseButton;
            ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // The included panel's root carries this ID, so the lookup returns that root as a
            // plain View.
            id = ViewIds.scrollablePanel;
            View topPanel = ViewBindings.findChildViewById(rootView, id);
            if (topPanel == null) {
                break missingId;
            }
            // Binding the nested panel can itself throw for IDs inside it, and the message then
            // names the inner ID rather than one from this layout.
            ScrollableTextBinding binding_topPanel = ScrollableTextBinding.bind(topPanel);

            id = ViewIds.dualActionPanel;
            View bottomPanel = ViewBindings.findChildViewById(rootView, id);
            if (bottomPanel == null) {
                break missingId;
            }
            // DualActionBinding.bind casts the view it is given to LinearLayout, so this included
            // root must be one.
            DualActionBinding binding_bottomPanel = DualActionBinding.bind(bottomPanel);

            return new CompositePanelBinding((LinearLayout) rootView, closeButton,
                    binding_topPanel, binding_bottomPanel);
        }
        // Example: if ViewIds.dualActionPanel is not found, id still holds it at the break and the
        // message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

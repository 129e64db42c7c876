/*
 * Binds a two-sided action layout with a button and a label on each side. It has no inflate method
 * and is built only by calling bind on an existing view, as CompositePanelBinding does with its
 * bottom panel. bind checks the four children in order and stores them in final fields.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DualActionBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button leftButton;

    public final TextView leftLabel;

    public final Button rightButton;

    public final TextView rightLabel;

    private DualActionBinding(LinearLayout rootView, Button leftButton,
                              TextView leftLabel, Button rightButton,
                              TextView rightLabel) {
        this.rootView = rootView;
        this.leftButton = leftButton;
        this.leftLabel = leftLabel;
        this.rightButton = rightButton;
        this.rightLabel = rightLabel;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The caller supplies a view that already exists; this method only searches beneath it and
     * neither inflates nor attaches anything.
     */
    public static DualActionBinding bind(View rootView) {
        int id;
        missingId: {
            // Each lookup assigns id first, so after a break the error names exactly the view that
            // was missing.
            id = ViewIds.dualLeftButton;
            Button leftButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (leftButton == null) {
                break missingId;
            }

            id = ViewIds.dualLeftLabel;
            TextView leftLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (leftLabel == null) {
                break missingId;
            }

            // The right side is checked only after both left views were found.
            id = ViewIds.dualRightButton;
            Button rightButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (rightButton == null) {
                break missingId;
            }

            id = ViewIds.dualRightLabel;
            TextView rightLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rightLabel == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails here with ClassCastException, after all four
            // children were found.
            return new DualActionBinding((LinearLayout) rootView, leftButton, leftLabel,
                    rightButton, rightLabel);
        }
        // Example: with both left views present and the right button absent, id is
        // ViewIds.dualRightButton here and the right label is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

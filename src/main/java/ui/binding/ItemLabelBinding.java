/*
 * Binds a linear item layout with one label text. inflate builds the hierarchy from
 * LayoutIds.itemLabel, then bind looks up the label and wraps it with the root. A missing label
 * ends in a NullPointerException naming its resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import resources.LayoutIds;
import app.resources2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemLabelBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView labelText;

    private ItemLabelBinding(LinearLayout rootView, TextView labelText) {
        this.rootView = rootView;
        this.labelText = labelText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemLabelBinding inflate(LayoutInflater inflater,
                                           ViewGroup parent, boolean attachToParent) {
        // The inflater itself never attaches the view; addView below does that when asked, and it
        // needs a non-null parent.
        View root = inflater.inflate(LayoutIds.itemLabel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemLabelBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.itemLabelText;
            // The search covers the views beneath the root, not the root itself.
            TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // The root cast follows the lookup, so the root must be a LinearLayout.
            return new ItemLabelBinding((LinearLayout) rootView, labelText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

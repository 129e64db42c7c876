/*
 * Binds a linear item layout that shows one hint text. inflate builds it from LayoutIds.itemHint,
 * and bind requires the single text view beneath the root, storing it with the root in final
 * fields.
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

public final class ItemHintBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView hintText;

    private ItemHintBinding(LinearLayout rootView, TextView hintText) {
        this.rootView = rootView;
        this.hintText = hintText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemHintBinding inflate(LayoutInflater inflater,
                                          ViewGroup parent, boolean attachToParent) {
        // Passing false to the inflater means parent is used only for layout parameters;
        // attachToParent true adds the view below and then needs a non-null parent.
        View root = inflater.inflate(LayoutIds.itemHint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemHintBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.itemHintText;
            // A null result means no view beneath the root has this ID, which leads to the error
            // below.
            TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            return new ItemHintBinding((LinearLayout) rootView, hintText);
        }
        // Only the break reaches here, with id naming the hint text view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds a linear item layout with a single title text. Both inflate overloads create the hierarchy
 * from LayoutIds.itemText and pass it to bind, which looks up the title view and wraps it with the
 * root.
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

public final class ItemTextBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView titleText;

    private ItemTextBinding(LinearLayout rootView, TextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * One-argument form for callers without a parent: the root gets no layout parameters from a
     * parent and is not attached.
     */
    public static ItemTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemTextBinding inflate(LayoutInflater inflater,
                                          ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; addView runs only when attachToParent is true, which then needs a
        // non-null parent.
        View root = inflater.inflate(LayoutIds.itemText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemTextBinding bind(View rootView) {
        int id;
        missingId: {
            // id is set before the search so the failure path can name it.
            id = ViewIds.itemTitleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new ItemTextBinding((LinearLayout) rootView, titleText);
        }
        // Converts the missing ID to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

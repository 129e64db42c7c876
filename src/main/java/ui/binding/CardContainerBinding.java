/*
 * Binds the card-container layout. inflate creates it from LayoutIds.cardContainer, and bind looks
 * up the single required card view beneath the root before storing both in final fields.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import resources.LayoutIds;
import app.resources2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardContainerBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final CardView cardView;

    private CardContainerBinding(ConstraintLayout rootView, CardView cardView) {
        this.rootView = rootView;
        this.cardView = cardView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CardContainerBinding inflate(LayoutInflater inflater,
                                               ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent only supplies layout parameters; the view is
        // added by hand when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(LayoutIds.cardContainer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardContainerBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.cardView;
            // findChildViewById returns null when no view beneath the root carries the ID, which
            // sends control to the error path below.
            CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            // The root is cast only after the lookup succeeds, so a missing card is reported
            // before a wrong root type.
            return new CardContainerBinding((ConstraintLayout) rootView, cardView);
        }
        // Reached only through break; the thrown message ends with the resource name of the ID
        // that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

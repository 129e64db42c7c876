/*
 * Binds a frame layout that holds a text button, an image button and a label. inflate creates the
 * hierarchy from LayoutIds.frameAction and passes its root to bind. bind resolves the three
 * children in order and builds the binding, or throws naming the first absent ID.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import resources.LayoutIds;
import app.resources2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameActionBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * Found by ID beneath the root; the view in the layout must be a Button, or the cast in bind
     * fails.
     */
    public final Button primaryButton;

    public final ImageButton iconButton;

    public final TextView labelText;

    private FrameActionBinding(FrameLayout rootView, Button primaryButton,
                               ImageButton iconButton, TextView labelText) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.iconButton = iconButton;
        this.labelText = labelText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FrameActionBinding inflate(LayoutInflater inflater,
                                             ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false for attachment; parent only provides layout parameters,
        // and any adding happens below.
        View root = inflater.inflate(LayoutIds.frameAction, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent fails here, so callers that attach must pass
            // a parent.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FrameActionBinding bind(View rootView) {
        int id;
        missingId: {
            // id is reassigned before each search and is read only on the failure path.
            id = ViewIds.framePrimaryButton;
            Button primaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ViewIds.frameIconButton;
            // ImageButton and Button are separate widget types, so each ID must point to a view of
            // the matching class.
            ImageButton iconButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (iconButton == null) {
                break missingId;
            }

            id = ViewIds.frameLabelText;
            TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // The root cast comes last; if all children are found but the root is not a
            // FrameLayout, the call ends in ClassCastException.
            return new FrameActionBinding((FrameLayout) rootView, primaryButton, iconButton,
                    labelText);
        }
        // The NullPointerException message carries the resource name, not the numeric ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

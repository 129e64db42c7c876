/*
 * Binds a task controls layout made of two text buttons, an image close button, title and subtitle
 * texts and an icon. inflate builds it from LayoutIds.taskControls and passes the root to bind.
 * bind resolves the six children in field order and either builds the binding or throws a
 * NullPointerException naming the first ID it could not find. The fields are public and final, so
 * the binding is fixed after construction and callers read views straight from it.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import resources.LayoutIds;
import app.resources2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TaskControlsBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button primaryButton;

    /**
     * An ImageButton, distinct from the two Button fields; the layout's view with this ID must be
     * of that class.
     */
    public final ImageButton closeButton;

    public final Button secondaryButton;

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * Looked up last, so it is checked only after all five other views were found.
     */
    public final ImageView iconImage;

    private TaskControlsBinding(LinearLayout rootView,
                                Button primaryButton, ImageButton closeButton,
                                Button secondaryButton, TextView titleText,
                                TextView subtitleText, ImageView iconImage) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.closeButton = closeButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TaskControlsBinding inflate(LayoutInflater inflater,
                                              ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so parent supplies layout parameters; attaching is done separately
        // below.
        View root = inflater.inflate(LayoutIds.taskControls, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent fails here, so such calls need a parent.
            parent.addView(root);
        }
        return bind(root);
    }

    public static TaskControlsBinding bind(View rootView) {
        int id;
        missingId: {
            // Each lookup assigns id first, so a break out of the labeled block leaves that ID for
            // the error message.
            id = ViewIds.taskPrimaryButton;
            Button primaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ViewIds.taskCloseButton;
            // A view with this ID that is not an ImageButton triggers ClassCastException rather
            // than the missing-ID error.
            ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = ViewIds.taskSecondaryButton;
            Button secondaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ViewIds.taskTitleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The subtitle is required just like the title; a layout without it cannot be bound.
            id = ViewIds.taskSubtitleText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.taskIconImage;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // The root cast runs last, after all six children are found.
            return new TaskControlsBinding((LinearLayout) rootView, primaryButton, closeButton,
                    secondaryButton, titleText, subtitleText, iconImage);
        }
        // Example: if the secondary button is absent, the primary and close buttons are found, id
        // is ViewIds.taskSecondaryButton at the break, and the title, subtitle and icon are never
        // searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import resources.LayoutIds;
import app.resources2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of the SDK-less flow's popup: a dimmed full-screen container whose root it is, holding
 * the card the popup's content goes into.
 */
public final class AlbeniaPopupBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final FrameLayout container;

    public final FrameLayout contentContainer;

    private AlbeniaPopupBinding(FrameLayout rootView, FrameLayout container, FrameLayout contentContainer) {
        this.rootView = rootView;
        this.container = container;
        this.contentContainer = contentContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static AlbeniaPopupBinding inflate(LayoutInflater inflater,
                                              ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.albeniaPopup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AlbeniaPopupBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.albeniaPopupContentContainer;
            FrameLayout contentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            return new AlbeniaPopupBinding((FrameLayout) rootView, (FrameLayout) rootView, contentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

package com.drarano.recorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bluelinelabs.conductor.ChangeHandlerFrameLayout;
import com.drarano.recorder.R;

/**
 * View binding for layout/activity_with_controller_container.xml: the root and the views with ids, looked up once in bind.
 */
public final class ActivityWithControllerContainerBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Toolbar toolbar;
    public final ChangeHandlerFrameLayout mainAppLayout;

    private ActivityWithControllerContainerBinding(LinearLayout rootView, Toolbar toolbar, ChangeHandlerFrameLayout mainAppLayout) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.mainAppLayout = mainAppLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityWithControllerContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityWithControllerContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_with_controller_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityWithControllerContainerBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.main_app_layout;
            ChangeHandlerFrameLayout mainAppLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainAppLayout == null) {
                break missingId;
            }

            return new ActivityWithControllerContainerBinding((LinearLayout) rootView, toolbar, mainAppLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

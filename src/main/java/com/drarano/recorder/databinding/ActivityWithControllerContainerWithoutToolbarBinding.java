package com.drarano.recorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bluelinelabs.conductor.ChangeHandlerFrameLayout;
import com.drarano.recorder.R;

/**
 * View binding for layout/activity_with_controller_container_without_toolbar.xml: the root and the views with ids, looked up once in bind.
 */
public final class ActivityWithControllerContainerWithoutToolbarBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ChangeHandlerFrameLayout mainAppLayout;

    private ActivityWithControllerContainerWithoutToolbarBinding(FrameLayout rootView, ChangeHandlerFrameLayout mainAppLayout) {
        this.rootView = rootView;
        this.mainAppLayout = mainAppLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityWithControllerContainerWithoutToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityWithControllerContainerWithoutToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_with_controller_container_without_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityWithControllerContainerWithoutToolbarBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.main_app_layout;
            ChangeHandlerFrameLayout mainAppLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainAppLayout == null) {
                break missingId;
            }

            return new ActivityWithControllerContainerWithoutToolbarBinding((FrameLayout) rootView, mainAppLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

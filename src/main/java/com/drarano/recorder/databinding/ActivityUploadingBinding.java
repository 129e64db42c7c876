package com.drarano.recorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.drarano.recorder.R;

/**
 * View binding for layout/activity_uploading.xml: the root and the views with ids, looked up once in bind.
 */
public final class ActivityUploadingBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView uploadTitle;
    public final TextView uploadStatus;
    public final ProgressBar uploadProgressBar;
    public final TextView uploadProgress;
    public final TextView uploadTime;
    public final TextView referenceId;

    private ActivityUploadingBinding(LinearLayout rootView, TextView uploadTitle, TextView uploadStatus, ProgressBar uploadProgressBar, TextView uploadProgress, TextView uploadTime, TextView referenceId) {
        this.rootView = rootView;
        this.uploadTitle = uploadTitle;
        this.uploadStatus = uploadStatus;
        this.uploadProgressBar = uploadProgressBar;
        this.uploadProgress = uploadProgress;
        this.uploadTime = uploadTime;
        this.referenceId = referenceId;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityUploadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityUploadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_uploading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityUploadingBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.upload_title;
            TextView uploadTitle = ViewBindings.findChildViewById(rootView, id);
            if (uploadTitle == null) {
                break missingId;
            }

            id = R.id.upload_status;
            TextView uploadStatus = ViewBindings.findChildViewById(rootView, id);
            if (uploadStatus == null) {
                break missingId;
            }

            id = R.id.upload_progress_bar;
            ProgressBar uploadProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (uploadProgressBar == null) {
                break missingId;
            }

            id = R.id.upload_progress;
            TextView uploadProgress = ViewBindings.findChildViewById(rootView, id);
            if (uploadProgress == null) {
                break missingId;
            }

            id = R.id.upload_time;
            TextView uploadTime = ViewBindings.findChildViewById(rootView, id);
            if (uploadTime == null) {
                break missingId;
            }

            id = R.id.reference_id;
            TextView referenceId = ViewBindings.findChildViewById(rootView, id);
            if (referenceId == null) {
                break missingId;
            }

            return new ActivityUploadingBinding((LinearLayout) rootView, uploadTitle, uploadStatus, uploadProgressBar, uploadProgress, uploadTime, referenceId);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

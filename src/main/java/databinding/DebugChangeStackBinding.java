package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.drarano.recorder.R;

/**
 * View binding for layout/debug_change_stack.xml: the root and the views with ids, looked up once in bind.
 */
public final class DebugChangeStackBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;
    public final Button saveAndExit;

    private DebugChangeStackBinding(LinearLayout rootView, RecyclerView recyclerView, ProgressBar progressBar, Button saveAndExit) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.saveAndExit = saveAndExit;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DebugChangeStackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DebugChangeStackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.debug_change_stack, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DebugChangeStackBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.save_and_exit;
            Button saveAndExit = ViewBindings.findChildViewById(rootView, id);
            if (saveAndExit == null) {
                break missingId;
            }

            return new DebugChangeStackBinding((LinearLayout) rootView, recyclerView, progressBar, saveAndExit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

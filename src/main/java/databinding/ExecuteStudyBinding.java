package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.drarano.recorder.R;
import com.drarano.recorder.execute_study.ExecuteStudyView;

/**
 * View binding for layout/execute_study.xml: the root and the views with ids, looked up once in bind.
 */
public final class ExecuteStudyBinding implements ViewBinding {
    private final ExecuteStudyView rootView;

    private ExecuteStudyBinding(ExecuteStudyView rootView) {
        this.rootView = rootView;
    }

    @Override
    public ExecuteStudyView getRoot() {
        return rootView;
    }

    public static ExecuteStudyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ExecuteStudyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.execute_study, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ExecuteStudyBinding bind(View rootView) {
        return new ExecuteStudyBinding((ExecuteStudyView) rootView);
    }
}

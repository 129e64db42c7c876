package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.drarano.recorder.R;

/**
 * View binding for layout/stack_item.xml: the root and the views with ids, looked up once in bind.
 */
public final class StackItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final CheckBox checkbox;
    public final TextView stackName;

    private StackItemBinding(LinearLayout rootView, CheckBox checkbox, TextView stackName) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.stackName = stackName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static StackItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StackItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.stack_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StackItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.checkbox;
            CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.stack_name;
            TextView stackName = ViewBindings.findChildViewById(rootView, id);
            if (stackName == null) {
                break missingId;
            }

            return new StackItemBinding((LinearLayout) rootView, checkbox, stackName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

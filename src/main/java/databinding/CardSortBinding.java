package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.drarano.recorder.R;

/**
 * View binding for layout/card_sort.xml: the root and the views with ids, looked up once in bind.
 */
public final class CardSortBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView title;
    public final Button button;

    private CardSortBinding(LinearLayout rootView, TextView title, Button button) {
        this.rootView = rootView;
        this.title = title;
        this.button = button;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CardSortBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CardSortBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_sort, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardSortBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            return new CardSortBinding((LinearLayout) rootView, title, button);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the views of the bubble-with-arrow layout so callers can reach them
 * without repeated lookups. inflate builds the view hierarchy from LayoutIds.bubbleArrow and hands
 * its root to bind. bind checks that the required message child exists, then fills the final
 * fields once; after that the binding keeps no other state.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import resources.LayoutIds;
import app.resources2.ViewIds;

import com.zalviria.sdk.albenia.views.floatingtask.bubble.BubbleWithArrowView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BubbleArrowBinding implements ViewBinding {
    private final BubbleWithArrowView rootView;

    /**
     * Refers to the same view object as rootView, because bind fills it by casting the root
     * itself.
     */
    public final BubbleWithArrowView bubbleView;

    public final TextView messageText;

    private BubbleArrowBinding(BubbleWithArrowView rootView,
                               BubbleWithArrowView bubbleView,
                               TextView messageText) {
        this.rootView = rootView;
        this.bubbleView = bubbleView;
        this.messageText = messageText;
    }

    @Override
    public BubbleWithArrowView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout parameters from a
     * parent.
     */
    public static BubbleArrowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BubbleArrowBinding inflate(LayoutInflater inflater,
                                             ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view; it is added by hand below, and attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(LayoutIds.bubbleArrow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BubbleArrowBinding bind(View rootView) {
        int id;
        missingId: {
            // The root is cast before any lookup, so a root of another type fails with
            // ClassCastException rather than the missing-ID error.
            BubbleWithArrowView bubbleView = (BubbleWithArrowView) rootView;

            id = ViewIds.bubbleMessageText;
            TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                // Leaves the labeled block with id still holding the ID that was searched, so the
                // code after the block can name it.
                break missingId;
            }

            return new BubbleArrowBinding((BubbleWithArrowView) rootView, bubbleView, messageText);
        }
        // getResourceName turns the numeric ID into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

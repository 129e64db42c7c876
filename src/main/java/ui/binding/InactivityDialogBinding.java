/*
 * Binds the inactivity dialog layout: two buttons, a countdown view and two text views inside a
 * frame root. inflate builds the hierarchy from LayoutIds.inactivityDialog, and bind resolves the
 * five children in declaration order, stopping at the first one that is absent. Callers get one
 * object whose public final fields stay fixed for its lifetime.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import resources.LayoutIds;
import app.resources2.ViewIds;

import com.zalviria.sdk.albenia.views.inactivity.InactivityCountdownView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InactivityDialogBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final Button firstButton;

  public final Button secondButton;

  /**
   * Typed as InactivityCountdownView, so the layout's view with this ID must be of that class or a
   * subclass.
   */
  public final InactivityCountdownView countdownView;

  public final TextView headlineText;

  public final TextView detailText;

  private InactivityDialogBinding(FrameLayout rootView, Button firstButton,
      Button secondButton, InactivityCountdownView countdownView,
      TextView headlineText, TextView detailText) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.countdownView = countdownView;
    this.headlineText = headlineText;
    this.detailText = detailText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static InactivityDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent supplies only layout parameters; attachment, if requested,
    // happens right after and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.inactivityDialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InactivityDialogBinding bind(View rootView) {
    int id;
    missingId: {
      // Each step sets id before searching, so a break out of the labeled block leaves the failing
      // ID behind for the message.
      id = ViewIds.inactivityFirstButton;
      Button firstButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.inactivitySecondButton;
      Button secondButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // The cast is checked only when the view exists; a view of another class with this ID throws
      // ClassCastException instead of the missing-ID error.
      id = ViewIds.inactivityCountdownView;
      InactivityCountdownView countdownView = (InactivityCountdownView) ViewBindings.findChildViewById(rootView, id);
      if (countdownView == null) {
        break missingId;
      }

      id = ViewIds.inactivityHeadlineText;
      TextView headlineText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headlineText == null) {
        break missingId;
      }

      // Last lookup; reaching it means the four earlier views were all found.
      id = ViewIds.inactivityDetailText;
      TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      return new InactivityDialogBinding((FrameLayout) rootView, firstButton, secondButton,
          countdownView, headlineText, detailText);
    }
    // Example: if only the detail text is absent, id equals ViewIds.inactivityDetailText and the
    // message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

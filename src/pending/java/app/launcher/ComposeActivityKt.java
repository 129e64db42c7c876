/*
 * Puts Compose content into a ComponentActivity's content area. If a ComposeView is already the
 * first child of android.R.id.content, it is reused with the new parent context and content.
 * Otherwise a new ComposeView is built, missing values on the decor view are filled in from the
 * activity, and the view is installed with wrap_content params. setComposeContentWithDefaults maps
 * its bitmask onto that call.
 */
package app.launcher;

import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.CompositionContext;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.a0_2;
import androidx.lifecycle.b0_2;

import kotlin.jvm.functions.Function2;

public abstract class ComposeActivityKt {

    private static final ViewGroup.LayoutParams wrapContentParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

    public static final void setComposeContent(final ComponentActivity activity,
            final CompositionContext parent, final Function2 content) {
        final View firstChild = ((ViewGroup) activity.getWindow()
                .getDecorView()
                .findViewById(android.R.id.content))
                .getChildAt(0);
        final ComposeView existingComposeView;
        if (firstChild instanceof ComposeView) {
            existingComposeView = (ComposeView) firstChild;
        } else {
            existingComposeView = null;
        }

        if (existingComposeView != null) {
            // Reusing the view keeps a single ComposeView in the activity when content is set
            // again.
            existingComposeView.setParentCompositionContext(parent);
            existingComposeView.setContent(content);
        } else {
            final ComposeView composeView = new ComposeView(activity);
            composeView.setParentCompositionContext(parent);
            composeView.setContent(content);
            // Runs before setContentView, so the decor view already holds the activity in each
            // helper slot when the new view is attached.
            ensureViewTreeOwners(activity);
            activity.setContentView(composeView, wrapContentParams);
        }
    }

    // Bit 0 of defaultsMask means the parent context was left out.
    public static void setComposeContentWithDefaults(final ComponentActivity activity,
            final CompositionContext parent, final Function2 content, final int defaultsMask,
            final Object marker) {
        // With defaultsMask 1 the parent becomes null; with 0 the given parent is used.
        setComposeContent(activity, (defaultsMask & 1) != 0 ? null : parent, content);
    }

    private static final void ensureViewTreeOwners(final ComponentActivity activity) {
        final View decorView = activity.getWindow().getDecorView();
        // Each of the three pairs assigns the activity only when its lookup returns null, so
        // values already on the decor view are kept.
        if (a0_2.a(decorView) == null) {
            a0_2.b(decorView, activity);
        }
        if (b0_2.a(decorView) == null) {
            b0_2.b(decorView, activity);
        }
        if (z3.g_2.a(decorView) == null) {
            z3.g_2.b(decorView, activity);
        }
    }
}

package components;

import android.view.View;

/**
 * Fades a template part in or out: show() or hide() picks the end state, start() runs it (at once
 * when not animated).
 */
public class ContainerAnimator {

    private final View view;
    private final boolean animate;
    private float targetAlpha = 1f;

    public ContainerAnimator(View view, boolean animate) {
        this.view = view;
        this.animate = animate;
    }

    public void show() {
        targetAlpha = 1f;
    }

    public void hide() {
        targetAlpha = 0f;
    }

    public void start() {
        if (view == null) return;
        view.animate().cancel();
        if (animate) {
            view.animate().alpha(targetAlpha).setDuration(250);
        } else {
            view.setAlpha(targetAlpha);
        }
    }
}

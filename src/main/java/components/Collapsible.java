package components;

import checklist.ChecklistItemView;

/**
 * Checklist content that can grow to fill the template (fullscreen) and back. The template calls
 * prepareFullscreen, onFullscreenProgress and onFullscreenChanged around the transition.
 */
public interface Collapsible extends ChecklistItemView {

    void onTransitionStart(boolean collapsed);

    void onResizeProgress(int start, int end, float progress);

    void onTransitionEnd(boolean fullscreen);

    void refreshLayout();

    default void prepareFullscreen(boolean fullscreen) {
        onTransitionStart(fullscreen);
    }

    default void onFullscreenProgress(int vertical, int horizontal, float progress) {
        onResizeProgress(vertical, horizontal, progress);
    }

    default void onFullscreenChanged(boolean fullscreen) {
        onTransitionEnd(fullscreen);
    }

    @Override
    default void updateOrientation() {
        refreshLayout();
    }
}

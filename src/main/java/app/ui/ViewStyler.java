/*
 * Keeps display state for a view, namely text, visibility, count, offset and several boolean
 * flags, through getters and setters, and adds two static helpers that change a View directly. The
 * instance state never touches a View itself. isBadgeVisible derives its answer from the visible
 * flag and the count together.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

public class ViewStyler {
    private String text = "";
    private boolean visible = false;
    private boolean pinned = false;
    private boolean loading = false;
    private int count = 0;
    private int offset = 0;
    private boolean expanded = false;
    private boolean focused = false;

    /**
     * Sets enabled and clickable together so a disabled view also stops taking clicks; passing
     * true restores both.
     */
    public static void setViewEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        view.setClickable(enabled);
    }

    public static void setRightMargin(View view, float margin) {
        // Precondition: the view's layout params must be MarginLayoutParams, or the cast throws
        // ClassCastException; a view with no params gives null and a NullPointerException on the
        // next line.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        // The cast truncates toward zero, so 12.9 becomes 12 and -0.5 becomes 0.
        params.rightMargin = (int)margin;
        // Setting the params again makes the view request a new layout with the margin; editing
        // the params object alone would not.
        view.setLayoutParams(params);
    }

    public boolean isFocused() {
        return this.focused;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    /**
     * Returns the raw number as text with no formatting or capping, e.g. a count of 3 gives "3".
     */
    public String getCountText() {
        return String.valueOf(count);
    }

    public int getOffset() {
        return this.offset;
    }

    public String getText() {
        return this.text;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isLoading() {
        return this.loading;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * A badge needs the view visible and a count above one: visible with count 1 gives false and
     * count 2 gives true; if visible is false the result is false for any count.
     */
    public boolean isBadgeVisible() {
        return this.visible && this.count > 1;
    }
}

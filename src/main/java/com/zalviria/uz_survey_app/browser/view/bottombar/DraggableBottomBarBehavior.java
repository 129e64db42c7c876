/*
 * A frame layout whose first child, the bottom bar, can be dragged or animated between two
 * positions. When expanded the whole child shows; when collapsed only collapsed_bar_height stays
 * visible at the bottom. A ViewDragHelper built on attach moves the child, and touch interception
 * hands it events only when the touch is over the bar and the inner scrollable content does not
 * claim the gesture. Each position change updates a black scrim and rotates the expand button.
 * findViews must run once the child exists, because the position math reads bottomBarContent.
 */
package com.zalviria.uz_survey_app.browser.view.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import res.DimenResources;
import res.ViewIds;

/**
 * An extension of {@link FrameLayout} that enables dragging up and down the bar
 * to expand/collapse.
 *
 */
public class DraggableBottomBarBehavior extends FrameLayout {
    /**
     * The state of the bottombar.
     *
     */
    public enum BehaviorState {
        /**
         * The collapsed bar, only a handle is visible.
         */
        COLLAPSED,

        /**
         * The expanded bar.
         */
        EXPANDED
    }

    /**
     * Listener to be notified when the state changes
     *
     */
    public interface StateChangeListener {
        /**
         * Called when the state changes.
         *
         * @param state The current state which have changed to.
         */
        void onStateChanged(BehaviorState state);
    }

    public DraggableBottomBarBehavior(final Context context) {
        super(context);
    }

    public DraggableBottomBarBehavior(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggableBottomBarBehavior(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Initially at {@link BehaviorState#EXPANDED}.
     */
    private BehaviorState state = BehaviorState.EXPANDED;

    /**
     * The listener to be notified of state changes.
     */
    private StateChangeListener stateListener;

    /**
     * Assists with the dragging of the drawer.
     */
    private ViewDragHelper dragHelper;

    /**
     * May be null when the layout has no expand_button; rotateButton checks for that.
     */
    private ImageButton expandButton;

    /**
     * Set once the expandable content can scroll in the gesture's direction, and kept until UP or
     * CANCEL. While it is set the bar neither intercepts nor drags, so the content keeps the
     * scroll.
     */
    private boolean dragging;

    /**
     * The velocity tracking for all touch-move events.
     */
    private VelocityTracker velocityTracker;

    /**
     * The bottom bar content, the first child of this layout.
     */
    private View bottomBarContent;

    /**
     * The inner view whose scrollability decides whether a gesture belongs to the content.
     */
    private View expandableContent;

    /**
     * Top of the child when collapsed; for example, a height of 1000 and a collapsed bar of 100
     * give 900.
     */
    private int getCollapsedTop()
    {
        return (int) (getMeasuredHeight() - this.getResources().getDimension(DimenResources.collapsed_bar_height));
    }

    /**
     * Top of the child when fully shown; for example, a height of 1000 and a child of 400 give
     * 600.
     */
    private int getExpandedTop(final View child) {
        return getMeasuredHeight() - child.getMeasuredHeight();
    }

    private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(final View child, final int pointerId) {
            // Only the view with id bottom_bar can be dragged.
            return child.getId() == ViewIds.bottom_bar;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A positive range lets ViewDragHelper accept vertical drags.
            return 2;
        }

        @Override
        public int clampViewPositionVertical(final View child, final int top, final int dy) {
            // Keeps the top between the two limits; with limits 600 and 900, a top of 950 becomes
            // 900 and a top of 500 becomes 600.
            final int collapsedTop = getCollapsedTop();
            final int expandedTop = getExpandedTop(child);

            if (top > collapsedTop) {
                return collapsedTop;
            } else if (top < expandedTop) {
                return expandedTop;
            } else {
                return top;
            }
        }

        @Override
        public void onViewPositionChanged(final View changedView,
                                          final int left, final int top, final int dx, final int dy) {
            float progress = progressFor(top);
            setBackgroundColor(toScrimColor(progress));
            rotateButton(progress);
        }

        @Override
        public void onViewReleased(final View releasedChild, final float xvel, final float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);

            // Any downward fling velocity collapses, while zero or upward velocity expands. The
            // state is set before settling, and invalidate starts the computeScroll loop that
            // animates the settle.
            if (yvel > 0) {
                setState(BehaviorState.COLLAPSED);
                dragHelper.settleCapturedViewAt(
                        releasedChild.getLeft(), getCollapsedTop());
            } else {
                setState(BehaviorState.EXPANDED);
                dragHelper.settleCapturedViewAt(
                        releasedChild.getLeft(), getExpandedTop(releasedChild));
            }
            invalidate();
        }
    };

    /**
     * Returns 1 for expanded and 0 for collapsed, linear in between. For example, with a height of
     * 1000, limits 600 and 900 and a top of 750: (250 - 100) / 300 = 0.5.
     */
    private float progressFor(final int top) {
        int expandedTop = getExpandedTop(bottomBarContent);
        int collapsedTop = getCollapsedTop();
        if (top <= expandedTop) {
            return 1.0f;
        } else if (top >= collapsedTop) {
            return 0.0f;
        } else {
            int currentTopFromBottom = getMeasuredHeight() - top;
            int expandedTopFromBottom = getMeasuredHeight() - collapsedTop;
            return (currentTopFromBottom - expandedTopFromBottom)
                    / (float) (collapsedTop - expandedTop);
        }
    }

    /**
     * 60% alpha
     */
    private int toScrimColor(float progress) {
        // Puts the alpha in the top byte with black RGB; a progress of 1 gives alpha 154, and 0.5
        // gives 77.
        return (Math.round(progress * 153.6f)) << 24;
    }

    /**
     * Aborts the drag, releases the velocity tracker and clears the dragging flag.
     */
    private void resetDrag() {
        dragHelper.abort();
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        dragging = false;
    }

    private boolean shouldInterceptScroll(MotionEvent ev) {
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);

        if (isTouchOver(ev, expandableContent)) {
            // Velocity in pixels per second over the events added for this gesture.
            velocityTracker.computeCurrentVelocity(1000);
            // Moving up checks downward scroll (1); moving down, or not yet moving, upward (-1).
            int direction = velocityTracker.getYVelocity() < 0 ? 1 : -1;
            // True hands the gesture to the content, which blocks bar dragging until the gesture
            // ends.
            return expandableContent.canScrollVertically(direction);
        } else
            return false;
    }

    private void setupDragHelper() {
        // Created on attach, so collapse and expand do nothing before then.
        dragHelper = ViewDragHelper.create(this, 1.0f, dragCallback);
        findViews();
        // A click on this layout outside the bar collapses it; setState keeps it clickable only
        // when expanded.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                collapse();
            }
        });
    }

    private boolean isDragging() {
        return dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING;
    }

    private void setState(final BehaviorState newState) {
        state = newState;
        // Clickability follows the state, so scrim taps work only while expanded. The listener
        // hears every call, even one that keeps the same state.
        setClickable(state == BehaviorState.EXPANDED);
        if (null != stateListener) {
            stateListener.onStateChanged(state);
        }
    }

    private boolean isTouchOver(MotionEvent ev, View view) {
        // Only the vertical screen position is compared; the horizontal position is ignored.
        return isPointInView(view, (int) ev.getRawY());
    }

    private boolean isTouchOnBar(MotionEvent ev) {
        return isTouchOver(ev, bottomBarContent);
    }

    private void rotateButton(float progress) {
        // Rotates 180 degrees when collapsed and 360 when expanded; for example, a progress of 0.5
        // gives 270.
        int rotationValue = 360 / 2; // flip the arrow
        int rotation = (int) (rotationValue * progress) + rotationValue;
        if (expandButton != null)
            expandButton.setRotation(rotation);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Posts another frame while the settle animation is still moving the child.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Gets the current state of the drawer.
     *
     * @return the current drawer state
     */
    public BehaviorState getState() {
        return state;
    }

    /**
     * Collapses the drawer.
     */
    public void collapse() {
        // Does nothing before attach or when already collapsed.
        if (state == BehaviorState.EXPANDED && dragHelper != null) {
            setState(BehaviorState.COLLAPSED);
            if (dragHelper.smoothSlideViewTo(bottomBarContent, 0, getCollapsedTop())) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }
    }

    /**
     * Expands the drawer.
     */
    public void expand() {
        // Does nothing before attach or when already expanded.
        if (state == BehaviorState.COLLAPSED && dragHelper != null) {
            setState(BehaviorState.EXPANDED);
            if (dragHelper.smoothSlideViewTo(bottomBarContent, 0,
                    getExpandedTop(bottomBarContent))) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setupDragHelper();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Ends the gesture and clears the content's claim, so the next gesture is judged
                // anew.
                resetDrag();
                return false;
            }

            default: {
                // Once the content claims a gesture, the claim sticks for the rest of that
                // gesture.
                dragging = dragging ? true : shouldInterceptScroll(ev);
                if (isTouchOnBar(ev) && !dragging) {
                    return dragHelper.shouldInterceptTouchEvent(ev);
                } else {
                    return false;
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // An active drag keeps receiving events even after the finger leaves the bar.
        if ((isDragging() || isTouchOnBar(ev)) && !dragging) {
            dragHelper.processTouchEvent(ev);
            return true;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super.onLayout puts the child back at its layout position, so the state is re-applied
        // after every layout pass.
        super.onLayout(changed, left, top, right, bottom);
        if (state == BehaviorState.COLLAPSED) {
            final View view = getChildAt(0);
            // Shifts the child down to the collapsed top; for example, a top of 600 and a
            // collapsed top of 900 give an offset of 300.
            view.offsetTopAndBottom(getCollapsedTop() - view.getTop());
            setBackgroundColor(toScrimColor(0.0f));
            rotateButton(0.0f);
            dragHelper.smoothSlideViewTo(view, 0, getCollapsedTop());
        } else if (state == BehaviorState.EXPANDED) {
            setBackgroundColor(toScrimColor(1.0f));
            rotateButton(1.0f);
            dragHelper.smoothSlideViewTo(bottomBarContent, 0, getExpandedTop(bottomBarContent));
        }
    }

    /**
     * Compares touchY with the view's screen top and bottom, held in left and right as named. The
     * test is strict, so a top of 600 and a height of 400 match only 601 to 999.
     */
    public boolean isPointInView(View v, int touchY) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int left = location[1];
        int right = left + v.getMeasuredHeight();
        return touchY > left && touchY < right;
    }

    /**
     * Registers a callback object to be notified of drawer state changes or null
     * to deregister.
     *
     * @param listener The listener to be notified.
     */
    public void setCallback(final StateChangeListener listener) {
        stateListener = listener;
    }

    public void toggleState() {
        if (state == BehaviorState.COLLAPSED) {
            expand();
        } else {
            collapse();
        }
    }

    /**
     * Reads the first child and its inner views. The presenter calls it after each inflation and
     * setupDragHelper calls it on attach; it expects a child at index 0.
     */
    public void findViews() {
        bottomBarContent = getChildAt(0);
        expandableContent = bottomBarContent.findViewById(ViewIds.expandable_content);
        expandButton = bottomBarContent.findViewById(ViewIds.expand_button);
    }
}

/*
 * Shows a strip of TabView children, one per browser tab, and keeps it in step with tab events
 * received as a TabListener. tabViews maps each tab id to its view in insertion order, and that
 * order decides each new tab's index and its position in onLayout. onMeasure gives every tab the
 * same width, and onLayout places them left to right using the first tab's size. The setVisibility
 * override hides the strip whenever it holds fewer than two tabs or the view is disabled, so
 * adding and removing tabs only request a visibility and the override decides. Events unrelated to
 * tab views are ignored.
 */
package com.zalviria.uz_survey_app.browser.view.tabs;

import app.tracking.GestureType;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import app.listener.LogSink;
import tabs.Tab;
import tabs.TabListener;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import org.json.JSONObject;

import util.DimensionUtils;

public class TabsLayoutView extends FrameLayout implements TabListener {

    private LinkedHashMap tabViews = new LinkedHashMap();
    private LogSink tabListener;

    public TabsLayoutView(final Context context) {
        super(context);
        initView();
    }

    public TabsLayoutView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TabsLayoutView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        setClipChildren(false);
        setPadding(0, DimensionUtils.dpToPx(10), 0, 0);
    }

    @Override
    public void onGeolocationPrompt(final String id,
            final GeolocationPermissions.Callback callback) {

    }

    @Override
    public void onGesture(final GestureType type) {

    }

    @Override
    public boolean onShowFileChooser(final ValueCallback uploadMsg, final ValueCallback filePathCallback) {
        return false;
    }

    @Override
    public void onJsonMessage(final JSONObject data) {

    }

    @Override
    public void onPageChanged() {

    }

    @Override
    public void onTabRemoved(final Tab tab) {

        // The last remaining tab view is never removed, so once a tab has been added the strip
        // keeps at least one entry.
        if (tabViews.size() == 1) {
            return;
        }
        removeView((TabView) tabViews.get(tab.getId()));
        tabViews.remove(tab.getId());
        // Re-applies the current visibility so the override can hide the strip once only one tab
        // is left.
        setVisibility(getVisibility());
    }

    @Override
    public void onTabUpdated(final Tab tab) {
        final TabView tabView = (TabView) tabViews.get(tab.getId());
        if (tabView != null) {
            tabView.bindTab(tab);
        }
    }

    @Override
    public void onTabUrlChanged(final Tab tab) {
    }

    @Override
    public void onTouchEvent(final MotionEvent event, final int[] location) {
    }

    @Override
    public void onTabAdded(final Tab tab) {

        TabView tabView = new TabView(getContext());
        // The view id comes from the tab object's hash code, while the map key is the tab's string
        // id.
        tabView.setId(tab.hashCode());
        tabView.setTabViewListener(tabListener);
        // Read before put, so the first tab gets index 0 and each later tab gets the count of tabs
        // added before it.
        tabView.setTabIndex(tabViews.size());

        tabViews.put(tab.getId(), tabView);
        // Runs after put so the override counts the new tab; the strip becomes visible only when
        // this is the second or a later tab.
        setVisibility(View.VISIBLE);
        final LayoutParams params = new LayoutParams(DimensionUtils.dpToPx(250), LayoutParams.WRAP_CONTENT);
        addView(tabView, params);
        tabView.bindTab(tab);
    }

    @Override
    public void onTabSelected(final Tab tab) {
        final Set<String> set = (Set<String>) tabViews.keySet();
        final Iterator<String> i = set.iterator();

        while (i.hasNext()) {
            final String id = i.next();
            final TabView tabView = (TabView) tabViews.get(id);
            if (id == tab.getId()) {
                tabView.setSelected(true);
            } else {
                tabView.setSelected(false);
            }

        }
    }

    public void clearTabs() {
        // The map and views are cleared on the main thread, so the work is posted
        // when called from another thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            tabViews.clear();
            removeAllViews();
            setVisibility(View.GONE);
        } else {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // This re-entry runs on the main thread, so it takes the first branch.
                    clearTabs();
                }
            });

        }

    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r,
            final int b) {
        final int viewHeight;
        final Object[] array = tabViews.keySet().toArray();
        // The first key in insertion order is the oldest tab still present, and its measured size
        // is used for every tab.
        Object firstKey = array[0];

        final View firstView = (TabView) tabViews.get((String) firstKey);
        final int tabWidth;
        if (firstView != null) {
            tabWidth = firstView.getMeasuredWidth();
            viewHeight = firstView.getMeasuredHeight();
            final Set<String> set = (Set<String>) tabViews.keySet();
            final Iterator<String> i = set.iterator();

            int index = 0;
            while (i.hasNext()) {
                final String id = i.next();
                final View view = (TabView) tabViews.get(id);

                // Tabs sit side by side, each tabWidth wide; the tab at index 2 spans 2w to 3w.
                // The bottom edge is the top plus the first tab's measured height.
                view.layout(index * tabWidth, getPaddingTop(), (++index) * tabWidth,
                        getPaddingTop() + viewHeight);
            }

        }

    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int totalWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Each tab is 250 dp wide or an equal share of the screen width, whichever is smaller; if
        // 250 dp is 750 px on a 1080 px screen, three tabs get 360 px each and a single tab gets
        // 750 px.
        final int parentWidth = Math.min(DimensionUtils.dpToPx(250), totalWidth / tabViews.size());

        final int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View v = (TabView) getChildAt(i);

            final int widthMeasureSpecTmp = MeasureSpec.makeMeasureSpec(parentWidth,
                    MeasureSpec.EXACTLY);

            // Each child gets an EXACTLY width spec, so every TabView measures to that share,
            // while the parent's height spec is passed on unchanged.
            v.measure(widthMeasureSpecTmp, heightMeasureSpec);

        }
    }

    public void setListener(final LogSink listener) {
        this.tabListener = listener;
    }

    @Override
    public void setVisibility(final int visibility) {
        if (tabViews != null) {
            if (tabViews.size() <= 1
                    || !isEnabled()) {

                super.setVisibility(View.GONE);
                return;
            }

        } else {

            // Covers calls that arrive before the field initializer has set tabViews.
            super.setVisibility(View.GONE);
            return;
        }

        super.setVisibility(visibility);
    }
}

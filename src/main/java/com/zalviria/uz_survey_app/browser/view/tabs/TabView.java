/*
 * Renders one browser tab through data binding. Each TabView inflates LayoutIds.tab into itself
 * and attaches a fresh TabItemState as the binding's tab item. bindTab, setSelected, setTabIndex
 * and setTabViewListener write into that state, and its setters raise property-change
 * notifications so the layout updates. Clicks in the layout call back into the state, which passes
 * the tab id to the listener. Every constructor runs initBinding, and the other methods depend on
 * it because they read the item from the binding.
 */
package com.zalviria.uz_survey_app.browser.view.tabs;

import res.BindingVariables;
import res.LayoutIds;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.BaseObservable;
import androidx.databinding.DataBindingUtil;

import app.browser.bottombar.TabViewBindingBase;
import app.listener.LogSink;
import tabs.Tab;

public class TabView extends LinearLayout {

    private TabViewBindingBase binding;

    /**
     * Observable model behind the tab layout. Each display setter notifies its BindingVariables
     * id, while setId and setListener change their fields without notifying.
     */
    public static class TabItemState extends BaseObservable {

        private String id;
        private String title;
        private Drawable icon;
        private boolean selected;
        private int index = 0;
        private boolean active;
        private LogSink listener;

        public static void applyLeftOffset(final View view, final int offsetDp) {

            // Converts dp to pixels as offsetDp * densityDpi / 160 and applies the result as a
            // negative left margin; for example, 8 dp at 320 dpi gives 16 px and a margin of -16.
            final int offsetPixels = (int) (offsetDp
                    * (view.getContext().getResources().getDisplayMetrics().densityDpi
                    / 160.0F));
            // The view's layout params must be LinearLayout.LayoutParams, or this cast throws
            // ClassCastException.
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.setMargins(-1 * offsetPixels, 0, 0, 0);
            view.setLayoutParams(params);

        }

        public boolean isActive() {
            return active;
        }

        public String getTitle() {
            return title;
        }

        public Drawable getIcon() {
            return icon;
        }

        public int getIndex() {
            return index;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * A tab click reaches the listener as onWarning(id) and a close click as onError(id).
         * Without a listener, both clicks do nothing.
         */
        public void onTabClicked(final View view) {

            if (listener != null) {
                listener.onWarning(id);
            }

        }

        public void onCloseClicked(final View view) {
            if (listener != null) {
                listener.onError(id);
            }
        }

        protected void setId(final String id) {
            this.id = id;
        }

        protected void setIcon(final Drawable icon) {
            this.icon = icon;
            notifyPropertyChanged(BindingVariables.icon);
        }

        public void setListener(final LogSink listener) {
            this.listener = listener;
        }

        protected void setActive(final boolean active) {
            this.active = active;
            notifyPropertyChanged(BindingVariables.active);
        }

        protected void setSelected(final boolean selected) {
            this.selected = selected;
            notifyPropertyChanged(BindingVariables.selected);
        }

        protected void setIndex(final int index) {
            this.index = index;
            notifyPropertyChanged(BindingVariables.index);
        }

        protected void setTitle(final String title) {
            this.title = title;
            notifyPropertyChanged(BindingVariables.title);
        }
    }

    public TabView(final Context context) {
        super(context);
        initBinding();
    }

    public TabView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initBinding();
    }

    public TabView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding();
    }

    private void initBinding() {

        // Attaches the inflated layout to this view, so the tab content becomes its child.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), LayoutIds.tab, this,
                true);
        final TabItemState item = new TabItemState();
        binding.setTabItem(item);

    }

    public void bindTab(final Tab tab) {

        final TabItemState item = binding.getTabItem();
        // Index, selection and listener are not set here; they come from setTabIndex, setSelected
        // and setTabViewListener.
        item.setId(tab.getId());
        item.setTitle(tab.getTitle());
        item.setIcon(tab.getIcon());
        item.setActive(tab.isActive());
    }

    @Override
    public void setSelected(final boolean selected) {

        // Only the bound state changes; View's own selected flag is not passed to super.
        binding.getTabItem().setSelected(selected);

        if (selected) {
            // Moves the selected tab to the top of its parent's drawing order, so it is drawn over
            // its siblings.
            bringToFront();
        }
    }

    public void setTabIndex(final int index) {

        binding.getTabItem().setIndex(index);
    }

    public void setTabViewListener(final LogSink listener) {

        binding.getTabItem().setListener(listener);
    }
}

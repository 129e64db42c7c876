/*
 * Binds the editing form of the location bar to a ViewStyler and a LocationBar. The ViewStyler
 * decides the title text, progress, back button visibility, a secondary area and the content's
 * right margin. The LocationBar supplies three reusable click listeners for the back, menu and
 * reload buttons. Setters mark dirty bits and request a rebind, and executeBindings reads and
 * clears those bits before choosing which group of views to refresh.
 */
package app.browser.bottombar;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindingadapter.TextBindingAdapter;
import res.BindingVariables;
import res.Dimens;
import res.ViewIds;
import app.ui.ViewStyler;

import com.zalviria.uz_survey_app.browser.view.locationbar.LocationBar;

/**
 * This layout has no stop, forward or clear button, so those inherited fields stay null here.
 */
public class LocationBarEditBinding extends LocationBarBindingBase {


    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The URL field takes slot 8 of the 9 slots that mapBindings fills.
        sViewsWithIds.put(ViewIds.urlField, 8);
    }

    public LocationBarEditBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private LocationBarEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6 is the back button, 7 the progress bar, 4 the menu button, 2 the reload button
        // and 8 the URL field; slots 0, 1, 3 and 5 hold the private layouts and the title, which
        // are assigned below.
        super(bindingComponent, root, 0, (ImageButton) bindings[6], (ProgressBar) bindings[7], (ImageButton) bindings[4], (ImageButton) bindings[2], null, null, (EditText) bindings[8], null);

        // root view
        this.containerLayout = (FrameLayout) bindings[0];
        this.containerLayout.setTag(null);

        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);

        this.secondaryLayout = (FrameLayout) bindings[3];
        this.secondaryLayout.setTag(null);

        this.titleView = (TextView) bindings[5];
        this.titleView.setTag(null);

        this.backButton.setTag(null);

        this.progressBar.setTag(null);

        this.menuButton.setTag(null);

        this.reloadButton.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    /**
     * Same bit meanings as the actions binding: 0x1 view model, 0x2 location bar, 0x4 everything.
     */
    private long dirtyFlags = -1L;

    private final FrameLayout containerLayout;

    private final LinearLayout contentLayout;

    private final FrameLayout secondaryLayout;

    private final TextView titleView;

    private LocationBarBackClickListener searchListener;

    private LocationBarCloseClickListener clearListener;

    private LocationBarRefreshClickListener backListener;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots are registered, so changes inside ViewStyler appear only after a
        // setter or invalidateAll runs.
        return false;
    }

    @Override
    public void setLocationBar(LocationBar locationBar) {
        super.locationBar = locationBar;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.locationBar);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ViewStyler viewModel) {
        super.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x4 matches both masks, so the first pass refreshes every view and listener.
            dirtyFlags = 0x4L;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        float contentRightMargin = 0;
        java.lang.String viewModelTitle = null;
        int viewModelProgress = 0;
        boolean viewModelControlsVisible = false;
        boolean viewModelSecondaryVisible = false;
        int backButtonVisibility = 0;
        int secondaryLayoutVisibility = 0;
        LocationBarBackClickListener locationBarSearchListener = null;
        LocationBarCloseClickListener locationBarClearListener = null;
        LocationBarRefreshClickListener locationBarBackListener = null;


        synchronized (this) {
            // read and reset the dirty flags
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ViewStyler viewModel = super.viewModel;
        LocationBar locationBar = super.locationBar;

        // 0x1: view model changed, 0x2: location bar changed, 0x4: everything
        if ((dirtyFlags & 0x5L) != 0) {

            // With a null view model the title stays null, progress stays 0, and the back button
            // and secondary area are hidden.
            if (viewModel != null) {
                viewModelTitle = viewModel.getText();
                viewModelControlsVisible = viewModel.isVisible();
                viewModelSecondaryVisible = viewModel.isBadgeVisible();
                viewModelProgress = viewModel.getOffset();
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (viewModelControlsVisible) {
                    dirtyFlags |= 0x50L;
                } else {
                    dirtyFlags |= 0x28L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (viewModelSecondaryVisible) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            backButtonVisibility = ((viewModelControlsVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // isVisible chooses between two dimension resources, read as pixel values through the
            // content layout's resources. For example, when the controls are hidden the smaller
            // margin for that case is used, and the back button is hidden at the same time.
            contentRightMargin = (viewModelControlsVisible) ?
                    contentLayout.getResources().getDimension(Dimens.rightMarginWithControls)
                    : contentLayout.getResources().getDimension(Dimens.rightMarginWithoutControls);
            secondaryLayoutVisibility = ((viewModelSecondaryVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // With no LocationBar the listeners stay null, and the buttons' handlers are cleared in
        // the 0x6 block.
        if ((dirtyFlags & 0x6L) != 0 && locationBar != null) {


            if (searchListener == null) {
                searchListener = new LocationBarBackClickListener();
            }
            locationBarSearchListener = searchListener.bind(locationBar);

            if (clearListener == null) {
                clearListener = new LocationBarCloseClickListener();
            }
            locationBarClearListener = clearListener.bind(locationBar);

            if (backListener == null) {
                backListener = new LocationBarRefreshClickListener();
            }
            locationBarBackListener = backListener.bind(locationBar);

        }
        if ((dirtyFlags & 0x5L) != 0) {
            // All view model driven views are refreshed together whenever bit 0x1 or 0x4 is set,
            // even if only one value changed.
            ViewStyler.setRightMargin(this.contentLayout, contentRightMargin);

            this.secondaryLayout.setVisibility(secondaryLayoutVisibility);

            TextBindingAdapter.setText(this.titleView, viewModelTitle);

            this.backButton.setVisibility(backButtonVisibility);

            this.progressBar.setProgress(viewModelProgress);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Button to handler pairs: back goes to onForwardClick, menu to onMoreClick, and
            // reload to onActionClick, as the listener classes below define.
            this.backButton.setOnClickListener(locationBarClearListener);

            this.menuButton.setOnClickListener(locationBarSearchListener);

            this.reloadButton.setOnClickListener(locationBarBackListener);
        }
    }

    /**
     * Calls onMoreClick on the last bound LocationBar; it is attached to the menu button.
     */
    public static class LocationBarBackClickListener implements android.view.View.OnClickListener {

        private LocationBar locationBar;

        public LocationBarBackClickListener bind(LocationBar value) {
            this.locationBar = value;
            // Returns null for a null bar, so the handler is cleared when the result is attached.
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.locationBar.onMoreClick(arg0);
        }
    }

    /**
     * Calls onForwardClick on the bound LocationBar; it is attached to the back button.
     */
    public static class LocationBarCloseClickListener implements android.view.View.OnClickListener {

        private LocationBar locationBar;

        public LocationBarCloseClickListener bind(LocationBar value) {
            this.locationBar = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.locationBar.onForwardClick(arg0);
        }
    }

    /**
     * Calls onActionClick on the bound LocationBar; it is attached to the reload button.
     */
    public static class LocationBarRefreshClickListener implements android.view.View.OnClickListener {

        private LocationBar locationBar;

        public LocationBarRefreshClickListener bind(LocationBar value) {
            this.locationBar = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.locationBar.onActionClick(arg0);
        }
    }
}

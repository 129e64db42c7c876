/*
 * Binds a location bar layout made of a progress bar and four image buttons to a ViewStyler and a
 * LocationBar. The setters store each variable in the base class fields, set one dirty bit, and
 * request a rebind. executeBindings then splits the work by bit: ViewStyler state drives progress,
 * visibility and enabled state, while the LocationBar supplies four reusable click listeners. No
 * observable fields are registered, so the views change only when a setter or invalidateAll runs.
 */
package app.browser.bottombar;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.BindingVariables;
import res.ViewIds;
import app.ui.ViewStyler;

import com.zalviria.uz_survey_app.browser.view.locationbar.LocationBar;

/**
 * Fills LocationBarBindingBase for a layout that has no back or menu button, so those two
 * inherited fields stay null here.
 */
public class LocationBarActionsBinding extends LocationBarBindingBase {



    /**
     * Only the URL field is looked up by id; it takes slot 6 of the 7 slots that mapBindings
     * fills.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.urlField, 6);
    }

    public LocationBarActionsBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns slots 0 to 6, where slot 0 is the FrameLayout root and slots 1 to 5
        // are the bound buttons and the progress bar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private LocationBarActionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order. Slot 5 is the progress bar, 3 the reload
        // button, 1 the stop button, 4 the forward button, 6 the URL field and 2 the clear button.
        // The 0 means no observable slots.
        super(bindingComponent, root, 0, null, (ProgressBar) bindings[5], null, (ImageButton) bindings[3], (ImageButton) bindings[1], (ImageButton) bindings[4], (EditText) bindings[6], (ImageButton) bindings[2]);

        // root view
        this.containerLayout = (FrameLayout) bindings[0];
        // Tags are cleared on the container and on each bound view once mapping is done; urlField
        // is looked up by id and is left as it is.
        this.containerLayout.setTag(null);


        this.progressBar.setTag(null);
        this.reloadButton.setTag(null);
        this.stopButton.setTag(null);
        this.forwardButton.setTag(null);
        this.clearButton.setTag(null);


        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x1 means the view model changed, 0x2 the location bar changed, and 0x4 everything; the
     * initial value is replaced by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1L;

    private final FrameLayout containerLayout;

    /**
     * These listener objects are created on first need and then re-pointed at each new
     * LocationBar, so a button keeps one listener object per binding.
     */
    private LocationBarSubmitClickListener submitListener;

    private LocationBarVoiceClickListener voiceListener;

    private LocationBarCancelClickListener cancelListener;

    private LocationBarMenuClickListener menuListener;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because nothing is registered for observation; a change inside ViewStyler
        // is only shown after setViewModel or invalidateAll is called again.
        return false;
    }

    @Override
    public void setLocationBar(LocationBar locationBar) {
        super.locationBar = locationBar;
        synchronized (this) {
            // Only 0x2 is set, so this rebind refreshes the click listeners and leaves progress
            // and visibility as they are.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.locationBar);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ViewStyler viewModel) {
        super.viewModel = viewModel;
        synchronized (this) {
            // Only 0x1 is set, which matches the 0x5 mask below but not the 0x6 mask, so listeners
            // are not rebuilt.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x4, which matches both the 0x5 and the 0x6 masks, so every view and
            // listener is refreshed on the next pass.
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
        boolean viewModelForwardButtonVisible = false;
        boolean viewModelStopButtonEnabled = false;
        boolean viewModelClearButtonEnabled = false;
        boolean viewModelControlsVisible = false;
        int viewModelProgress = 0;
        int forwardButtonVisibility = 0;
        int controlsVisibility = 0;
        LocationBarSubmitClickListener locationBarSubmitListener = null;
        LocationBarVoiceClickListener locationBarVoiceListener = null;
        LocationBarCancelClickListener locationBarCancelListener = null;
        LocationBarMenuClickListener locationBarMenuListener = null;

        synchronized (this) {
            // read and reset the dirty flags
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ViewStyler viewModel = super.viewModel;
        LocationBar locationBar = super.locationBar;

        // 0x1: view model changed, 0x2: location bar changed, 0x4: everything
        if ((dirtyFlags & 0x5L) != 0) {

            // A null view model keeps every flag false and progress at 0, which hides the forward
            // button and the shared controls and leaves both enabled calls at false.
            if (viewModel != null) {
                viewModelForwardButtonVisible = viewModel.isExpanded();
                viewModelStopButtonEnabled = viewModel.isLoading();
                viewModelClearButtonEnabled = viewModel.isFocused();
                viewModelControlsVisible = viewModel.isVisible();
                viewModelProgress = viewModel.getOffset();
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (viewModelForwardButtonVisible) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (viewModelControlsVisible) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // isExpanded alone controls the forward button. isVisible controls the reload, stop
            // and clear buttons, which all share controlsVisibility.
            forwardButtonVisibility = ((viewModelForwardButtonVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            controlsVisibility = ((viewModelControlsVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Listeners are built only when a LocationBar exists. With a null one they stay null, and
        // the 0x6 block below clears every button's click handler.
        if ((dirtyFlags & 0x6L) != 0 && locationBar != null) {


            if (submitListener == null) {
                submitListener = new LocationBarSubmitClickListener();
            }
            locationBarSubmitListener = submitListener.bind(locationBar);

            if (voiceListener == null) {
                voiceListener = new LocationBarVoiceClickListener();
            }
            locationBarVoiceListener = voiceListener.bind(locationBar);

            if (cancelListener == null) {
                cancelListener = new LocationBarCancelClickListener();
            }
            locationBarCancelListener = cancelListener.bind(locationBar);

            if (menuListener == null) {
                menuListener = new LocationBarMenuClickListener();
            }
            locationBarMenuListener = menuListener.bind(locationBar);

        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.progressBar.setProgress(viewModelProgress);

            this.reloadButton.setVisibility(controlsVisibility);

            this.stopButton.setVisibility(controlsVisibility);

            // The stop button's enabled state follows isLoading and the clear button's follows
            // isFocused, both set through the static ViewStyler.setViewEnabled.
            ViewStyler.setViewEnabled(this.stopButton, viewModelStopButtonEnabled);

            this.forwardButton.setVisibility(forwardButtonVisibility);

            this.clearButton.setVisibility(controlsVisibility);

            ViewStyler.setViewEnabled(this.clearButton, viewModelClearButtonEnabled);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Button to handler pairs: reload goes to onActionClick, stop to onClearClick, forward
            // to onOverflowAction, and clear to onReloadClick, as the listener classes below
            // define.
            this.reloadButton.setOnClickListener(locationBarMenuListener);

            this.stopButton.setOnClickListener(locationBarCancelListener);

            this.forwardButton.setOnClickListener(locationBarSubmitListener);

            this.clearButton.setOnClickListener(locationBarVoiceListener);
        }
    }

    /**
     * Calls onOverflowAction on the last bound LocationBar; it is attached to the forward button.
     */
    public static class LocationBarSubmitClickListener implements android.view.View.OnClickListener {

        private LocationBar locationBar;

        public LocationBarSubmitClickListener bind(LocationBar value) {
            this.locationBar = value;
            // Returning null for a null bar lets the result be passed straight to
            // setOnClickListener.
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.locationBar.onOverflowAction(arg0);
        }
    }

    /**
     * Calls onReloadClick on the bound LocationBar; it is attached to the clear button.
     */
    public static class LocationBarVoiceClickListener implements android.view.View.OnClickListener {

        private LocationBar locationBar;

        public LocationBarVoiceClickListener bind(LocationBar value) {
            this.locationBar = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.locationBar.onReloadClick(arg0);
        }
    }

    /**
     * Calls onClearClick on the bound LocationBar; it is attached to the stop button.
     */
    public static class LocationBarCancelClickListener implements android.view.View.OnClickListener {

        private LocationBar locationBar;

        public LocationBarCancelClickListener bind(LocationBar value) {
            this.locationBar = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.locationBar.onClearClick(arg0);
        }
    }

    /**
     * Calls onActionClick on the bound LocationBar; it is attached to the reload button.
     */
    public static class LocationBarMenuClickListener implements android.view.View.OnClickListener {

        private LocationBar locationBar;

        public LocationBarMenuClickListener bind(LocationBar value) {
            this.locationBar = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.locationBar.onActionClick(arg0);
        }
    }
}

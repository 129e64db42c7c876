/*
 * Binds a BottomBarViewModel to the bottom bar views: button texts, text colors and tints, bar and
 * divider tints, caption, subtitle, primary button visibility, and click listeners that call back
 * into the view model. Changes are tracked as bits in dirtyFlags. setViewModel, invalidateAll and
 * property notifications routed through onFieldChange set bits and request a rebind.
 * executeBindings then takes and clears the mask and writes only the views whose bits are set. Bit
 * 1 means a new view model, bit 4096 means refresh everything, and bits 2 to 2048 each stand for
 * one view model property.
 */
package app.browser.bottombar;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.BR;
import app.R;

import bindingadapter.ColorResolver;
import bindingadapter.ImageTintBindingAdapter;
import bindingadapter.TextBindingAdapter;

import viewmodel.BottomBarViewModel;

import com.zalviria.uz_survey_app.browser.view.bottombar.BottomBarView;
import com.zalviria.uz_survey_app.browser.view.customview.RaisedButton;

public class BottomBarBindingAltImpl extends BottomBarBinding {
    /**
     * Maps the ids of untagged views to their slots in the array built by mapBindings, slots 7 to
     * 10; tagged views fill slots 0 to 6.
     */
    private static final SparseIntArray indexByViewId;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        indexByViewId = sparseIntArray;
        sparseIntArray.put(R.id.containerLayout, 7);
        sparseIntArray.put(R.id.iconButton, 8);
        sparseIntArray.put(R.id.rootFrame, 9);
        sparseIntArray.put(R.id.footerLayout, 10);
    }

    /**
     * Each listener is created on first use and then reused; a rebind only changes the view model
     * it points to.
     */
    private OnCButtonClickListener cClickListener;
    private OnLayoutClickListener layoutClickListener;
    private OnBButtonClickListener bClickListener;
    /**
     * Pending-change bits, read and written only while holding this object's lock; the masks in
     * executeBindings show which bits drive which view.
     */
    private long dirtyFlags;

    public BottomBarBindingAltImpl(DataBindingComponent component, View root) {
        // 11 is the slot count: seven tagged views plus the four ids mapped above.
        this(component, root, ViewDataBinding.mapBindings(component, root, 11, null, indexByViewId));
    }

    private BottomBarBindingAltImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slot order decides which view lands in each field, e.g. slot 5 is the primary button and
        // slot 0 the bar itself. iconImage has no slot and stays null.
        super(component, root, 1, (LinearLayout) bindings[7], (ImageButton) bindings[8], (RaisedButton) bindings[5], (RaisedButton) bindings[4], (LinearLayout) bindings[10], (BottomBarView) bindings[0], (FrameLayout) bindings[9], (View) bindings[6], null, (TextView) bindings[3], (TextView) bindings[2], (RelativeLayout) bindings[1]);
        this.dirtyFlags = -1L;
        // Removes the layout tags that mapBindings used to find these views.
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.bottomBar.setTag(null);
        this.dividerView.setTag(null);
        this.captionText.setTag(null);
        this.subtitleText.setTag(null);
        this.actionLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first pass with every bit set, so all views get their initial values.
        invalidateAll();
    }

    /**
     * Turns a property id reported by the view model into one dirty bit. _all sets bit 1, the same
     * bit as a new view model, so every value is read again. Ids this layout does not bind return
     * false, so no rebind is requested for them.
     */
    private boolean onChangeViewModel(BottomBarViewModel viewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == BR.bottomBarColor) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == BR.subtitle) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == BR.caption) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        } else if (fieldId == BR.secondaryText) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        } else if (fieldId == BR.secondaryTextColor) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        } else if (fieldId == BR.secondaryButtonColor) {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        } else if (fieldId == BR.primaryText) {
            synchronized (this) {
                this.dirtyFlags |= 128;
            }
            return true;
        } else if (fieldId == BR.primaryHidden) {
            synchronized (this) {
                this.dirtyFlags |= 256;
            }
            return true;
        } else if (fieldId == BR.primaryTextColor) {
            synchronized (this) {
                this.dirtyFlags |= 512;
            }
            return true;
        } else if (fieldId == BR.primaryButtonColor) {
            synchronized (this) {
                this.dirtyFlags |= 1024;
            }
            return true;
        } else if (fieldId != BR.dividerColor) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 2048;
            }
            return true;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel((BottomBarViewModel) object, fieldId);
    }

    @Override
    public void setViewModel(BottomBarViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Overwrites the mask instead of OR-ing into it, because bit 4096 alone already matches every
     * mask in executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4096;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BottomBarViewModel viewModel = this.viewModel;
        int dividerColor;
        OnCButtonClickListener viewModelOnSecondaryClickAndroidViewViewOnClickListener;
        OnLayoutClickListener viewModelOnLayoutClickAndroidViewViewOnClickListener;
        OnBButtonClickListener viewModelOnPrimaryClickAndroidViewViewOnClickListener;
        int secondaryButtonColor;
        int primaryVisibility;
        String primaryText;
        int primaryButtonColor;
        int secondaryTextColor;
        String subtitle;
        Spanned caption;
        int primaryTextColor;
        String secondaryText;
        int bottomBarColor;
        // 8191 covers bits 1 through 4096; when none is set, every value takes its default and no
        // view below is written.
        if ((j & 8191) != 0) {
            // A null view model yields 0 for colors and null for texts, and those defaults are
            // still written to the views when their mask hits.
            secondaryButtonColor = (j & 4161) != 0 && viewModel != null ? viewModel.secondaryButtonColor() : 0;
            primaryButtonColor = (j & 5121) != 0 && viewModel != null ? viewModel.primaryButtonColor() : 0;
            secondaryTextColor = (j & 4129) != 0 && viewModel != null ? viewModel.secondaryTextColor() : 0;
            dividerColor = (j & 6145) != 0 && viewModel != null ? viewModel.dividerColor() : 0;
            subtitle = (j & 4101) != 0 && viewModel != null ? viewModel.subtitle() : null;
            caption = (j & 4105) != 0 && viewModel != null ? viewModel.caption() : null;
            // Listeners depend only on the view model itself (bits 1 and 4096), not on any single
            // property.
            if ((j & 4097) != 0 && viewModel != null) {
                // Kept in a field after creation, so repeated rebinds reuse the same object.
                OnCButtonClickListener cButtonClickListener = this.cClickListener;
                if (cButtonClickListener == null) {
                    cButtonClickListener = new OnCButtonClickListener();
                    this.cClickListener = cButtonClickListener;
                }
                viewModelOnSecondaryClickAndroidViewViewOnClickListener = cButtonClickListener.withViewModel(viewModel);
                OnLayoutClickListener onLayoutClickListener2 = this.layoutClickListener;
                if (onLayoutClickListener2 == null) {
                    onLayoutClickListener2 = new OnLayoutClickListener();
                    this.layoutClickListener = onLayoutClickListener2;
                }
                viewModelOnLayoutClickAndroidViewViewOnClickListener = onLayoutClickListener2.withViewModel(viewModel);
                OnBButtonClickListener bButtonClickListener = this.bClickListener;
                if (bButtonClickListener == null) {
                    bButtonClickListener = new OnBButtonClickListener();
                    this.bClickListener = bButtonClickListener;
                }
                viewModelOnPrimaryClickAndroidViewViewOnClickListener = bButtonClickListener.withViewModel(viewModel);
            } else {
                // With no view model all three listeners are null, so the writes below remove
                // clicks from both buttons and the action layout.
                viewModelOnSecondaryClickAndroidViewViewOnClickListener = null;
                viewModelOnLayoutClickAndroidViewViewOnClickListener = null;
                viewModelOnPrimaryClickAndroidViewViewOnClickListener = null;
            }
            // 4353 = 4096 + 256 + 1, so visibility is recomputed when primaryHidden changes, the
            // view model changes, or everything is refreshed.
            long j3 = j & 4353;
            if (j3 != 0) {
                boolean isPrimaryHidden;
                if (viewModel != null) {
                    isPrimaryHidden = viewModel.isPrimaryHidden();
                } else {
                    // A null view model counts as not hidden, so the button is shown.
                    isPrimaryHidden = false;
                }
                if (j3 != 0) {
                    if (isPrimaryHidden) {
                        j |= 16384;
                    } else {
                        j |= 8192;
                    }
                }
                // 8 hides the primary button, 0 shows it
                if (isPrimaryHidden) {
                    primaryVisibility = 8;
                } else {
                    primaryVisibility = 0;
                }
            } else {
                primaryVisibility = 0;
            }
            // 4609 = 4096 + 512 + 1 selects the primaryTextColor bit; the reads that follow use
            // the same pattern with bits 16, 128 and 2.
            primaryTextColor = (j & 4609) != 0 && viewModel != null ? viewModel.primaryTextColor() : 0;
            secondaryText = (j & 4113) != 0 && viewModel != null ? viewModel.secondaryText() : null;
            primaryText = (j & 4225) != 0 && viewModel != null ? viewModel.primaryText() : null;
            bottomBarColor = (j & 4099) != 0 && viewModel != null ? viewModel.bottomBarColor() : 0;
        } else {
            // Defaults exist only for definite assignment; with no bit set, none of the writes
            // below runs.
            primaryText = null;
            secondaryText = null;
            viewModelOnSecondaryClickAndroidViewViewOnClickListener = null;
            viewModelOnLayoutClickAndroidViewViewOnClickListener = null;
            viewModelOnPrimaryClickAndroidViewViewOnClickListener = null;
            caption = null;
            subtitle = null;
            primaryVisibility = 0;
            primaryTextColor = 0;
            bottomBarColor = 0;
            dividerColor = 0;
            primaryButtonColor = 0;
            secondaryTextColor = 0;
            secondaryButtonColor = 0;
        }
        if ((j & 4225) != 0) {
            TextBindingAdapter.setText(this.primaryButton, primaryText);
        }
        if ((j & 4353) != 0) {
            this.primaryButton.setVisibility(primaryVisibility);
        }
        if ((j & 4609) != 0) {
            this.primaryButton.setTextColor(primaryTextColor);
        }
        // Listeners are set only on bit 1 or 4096, the same condition under which they were built.
        if ((j & 4097) != 0) {
            this.primaryButton.setOnClickListener(viewModelOnPrimaryClickAndroidViewViewOnClickListener);
            this.secondaryButton.setOnClickListener(viewModelOnSecondaryClickAndroidViewViewOnClickListener);
            this.actionLayout.setOnClickListener(viewModelOnLayoutClickAndroidViewViewOnClickListener);
        }
        if ((j & 5121) != 0) {
            // Button tints pass the raw color to the view model's static setButtonTint, while the
            // bar and divider colors go through ColorResolver.resolve first.
            BottomBarViewModel.setButtonTint(this.primaryButton, primaryButtonColor);
        }
        if ((j & 4113) != 0) {
            TextBindingAdapter.setText(this.secondaryButton, secondaryText);
        }
        if ((j & 4129) != 0) {
            this.secondaryButton.setTextColor(secondaryTextColor);
        }
        if ((j & 4161) != 0) {
            BottomBarViewModel.setButtonTint(this.secondaryButton, secondaryButtonColor);
        }
        if ((j & 4099) != 0) {
            ImageTintBindingAdapter.setTint(this.bottomBar, ColorResolver.resolve(bottomBarColor));
        }
        if ((j & 6145) != 0) {
            // dividerView is typed View but cast to FrameLayout for this call, so the view in slot
            // 6 must be a FrameLayout or a ClassCastException is thrown.
            ImageTintBindingAdapter.setTint((FrameLayout) this.dividerView, ColorResolver.resolve(dividerColor));
        }
        if ((j & 4105) != 0) {
            TextBindingAdapter.setText(this.captionText, caption);
        }
        if ((j & 4101) != 0) {
            TextBindingAdapter.setText(this.subtitleText, subtitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Forwards primary button clicks to the view model passed to withViewModel.
     */
    public static class OnBButtonClickListener implements View.OnClickListener {
        private BottomBarViewModel viewModel;

        @Override // android.view.View.OnClickListener
        public void onClick(View arg0) {
            // viewModel is non-null whenever this runs from an attached listener, since
            // withViewModel returns null for a null view model and that null is what gets
            // attached.
            this.viewModel.onPrimaryClick(arg0);
        }

        /**
         * Points this reused instance at a view model and returns it. For null it returns null, so
         * the result can go straight to setOnClickListener and clear the click.
         */
        public OnBButtonClickListener withViewModel(BottomBarViewModel viewModel2) {
            this.viewModel = viewModel2;
            if (viewModel2 == null) {
                return null;
            }
            return this;
        }
    }

    /**
     * Forwards clicks on the action layout to onLayoutClick, with the same null rule in
     * withViewModel.
     */
    public static class OnLayoutClickListener implements View.OnClickListener {
        private BottomBarViewModel viewModel;

        @Override // android.view.View.OnClickListener
        public void onClick(View arg0) {
            this.viewModel.onLayoutClick(arg0);
        }

        public OnLayoutClickListener withViewModel(BottomBarViewModel viewModel2) {
            this.viewModel = viewModel2;
            if (viewModel2 == null) {
                return null;
            }
            return this;
        }
    }

    /**
     * Forwards secondary button clicks to onSecondaryClick, with the same null rule in
     * withViewModel.
     */
    public static class OnCButtonClickListener implements View.OnClickListener {
        private BottomBarViewModel viewModel;

        @Override // android.view.View.OnClickListener
        public void onClick(View arg0) {
            this.viewModel.onSecondaryClick(arg0);
        }

        public OnCButtonClickListener withViewModel(BottomBarViewModel viewModel2) {
            this.viewModel = viewModel2;
            if (viewModel2 == null) {
                return null;
            }
            return this;
        }
    }
}

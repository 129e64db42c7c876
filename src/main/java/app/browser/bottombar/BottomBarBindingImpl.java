/*
 * Keeps the bottom bar views in step with a BottomBarViewModel: texts, text colors and tints of
 * the primary and secondary buttons, bar and divider tints, caption, subtitle, primary button
 * visibility, and click listeners that call the view model back. Every change source only sets
 * bits in dirtyFlags and asks for a rebind: setViewModel sets bit 1, invalidateAll sets 4096, and
 * a property report sets that property's bit from 2 to 2048. executeBindings later consumes the
 * whole mask at once and writes each view only if its own mask intersects the bits taken.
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

public class BottomBarBindingImpl extends BottomBarBinding {
    /**
     * Gives the four untagged views their slots, 7 to 10, in the array mapBindings fills; slots 0
     * to 6 hold tagged views.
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
     * Lazily created click listeners, kept across rebinds so only their view model reference
     * changes.
     */
    private OnCButtonClickListener cClickListener;
    private OnLayoutClickListener layoutClickListener;
    private OnBButtonClickListener bClickListener;
    /**
     * Dirty bits, accessed only inside synchronized blocks on this object.
     */
    private long dirtyFlags;

    public BottomBarBindingImpl(DataBindingComponent component, View root) {
        // mapBindings fills an array of 11 slots, seven tagged views plus the four ids from
        // indexByViewId.
        this(component, root, ViewDataBinding.mapBindings(component, root, 11, null, indexByViewId));
    }

    private BottomBarBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slot numbers pick each field's view, e.g. slot 4 is the secondary button and slot 1 the
        // action layout. iconImage gets no slot and stays null.
        super(component, root, 1, (LinearLayout) bindings[7], (ImageButton) bindings[8], (RaisedButton) bindings[5], (RaisedButton) bindings[4], (LinearLayout) bindings[10], (BottomBarView) bindings[0], (FrameLayout) bindings[9], (View) bindings[6], null, (TextView) bindings[3], (TextView) bindings[2], (RelativeLayout) bindings[1]);
        this.dirtyFlags = -1L;
        // Drops the layout tags once mapBindings has found these views through them.
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.bottomBar.setTag(null);
        this.dividerView.setTag(null);
        this.captionText.setTag(null);
        this.subtitleText.setTag(null);
        this.actionLayout.setTag(null);
        // Attaches this binding to the root view so it can be retrieved from that view.
        setRootTag(root);
        // Sets bit 4096 and requests a rebind, so the first pass fills every view.
        invalidateAll();
    }

    /**
     * Maps a reported property id to a single bit. _all maps to bit 1, which also marks a new view
     * model, so the whole view model is reread. An unbound id returns false and asks for no
     * rebind.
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
     * Replaces the mask instead of OR-ing into it; 4096 is part of every mask below, so it alone
     * refreshes all views.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4096;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BottomBarViewModel viewModel2 = this.viewModel;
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
        // 8191 is bits 1 to 4096 together; if none is set the defaults below stand and no view is
        // written.
        if ((dirtyFlags2 & 8191) != 0) {
            // Each value is read only when its mask hits and a view model exists; otherwise colors
            // become 0 and texts null, and those still reach the views when the mask hits.
            secondaryButtonColor = (dirtyFlags2 & 4161) != 0 && viewModel2 != null ? viewModel2.secondaryButtonColor() : 0;
            primaryButtonColor = (dirtyFlags2 & 5121) != 0 && viewModel2 != null ? viewModel2.primaryButtonColor() : 0;
            secondaryTextColor = (dirtyFlags2 & 4129) != 0 && viewModel2 != null ? viewModel2.secondaryTextColor() : 0;
            dividerColor = (dirtyFlags2 & 6145) != 0 && viewModel2 != null ? viewModel2.dividerColor() : 0;
            subtitle = (dirtyFlags2 & 4101) != 0 && viewModel2 != null ? viewModel2.subtitle() : null;
            caption = (dirtyFlags2 & 4105) != 0 && viewModel2 != null ? viewModel2.caption() : null;
            // Listeners are rebuilt only with a new view model or a full refresh, not on property
            // changes.
            if ((dirtyFlags2 & 4097) != 0 && viewModel2 != null) {
                // Reused from the field after the first pass; only its view model reference is
                // replaced.
                OnCButtonClickListener cButtonClickListener = this.cClickListener;
                if (cButtonClickListener == null) {
                    cButtonClickListener = new OnCButtonClickListener();
                    this.cClickListener = cButtonClickListener;
                }
                viewModelOnSecondaryClickAndroidViewViewOnClickListener = cButtonClickListener.withViewModel(viewModel2);
                OnLayoutClickListener onLayoutClickListener = this.layoutClickListener;
                if (onLayoutClickListener == null) {
                    onLayoutClickListener = new OnLayoutClickListener();
                    this.layoutClickListener = onLayoutClickListener;
                }
                viewModelOnLayoutClickAndroidViewViewOnClickListener = onLayoutClickListener.withViewModel(viewModel2);
                OnBButtonClickListener bButtonClickListener = this.bClickListener;
                if (bButtonClickListener == null) {
                    bButtonClickListener = new OnBButtonClickListener();
                    this.bClickListener = bButtonClickListener;
                }
                viewModelOnPrimaryClickAndroidViewViewOnClickListener = bButtonClickListener.withViewModel(viewModel2);
            } else {
                // All three listeners are null here, so the writes below clear clicks on both
                // buttons and the action layout.
                viewModelOnSecondaryClickAndroidViewViewOnClickListener = null;
                viewModelOnLayoutClickAndroidViewViewOnClickListener = null;
                viewModelOnPrimaryClickAndroidViewViewOnClickListener = null;
            }
            // 4353 = 4096 + 256 + 1: primaryHidden, a new view model, or a full refresh recompute
            // the visibility.
            long primaryHiddenFlags = dirtyFlags2 & 4353;
            if (primaryHiddenFlags != 0) {
                boolean isPrimaryHidden;
                if (viewModel2 != null) {
                    isPrimaryHidden = viewModel2.isPrimaryHidden();
                } else {
                    // With no view model the button counts as not hidden and stays shown.
                    isPrimaryHidden = false;
                }
                if (primaryHiddenFlags != 0) {
                    dirtyFlags2 |= isPrimaryHidden ? 16384 : 8192;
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
            // The remaining reads use the same scheme: 512 for primary text color, 16 for
            // secondary text, 128 for primary text and 2 for bar color, each plus 1 and 4096.
            primaryTextColor = (dirtyFlags2 & 4609) != 0 && viewModel2 != null ? viewModel2.primaryTextColor() : 0;
            secondaryText = (dirtyFlags2 & 4113) != 0 && viewModel2 != null ? viewModel2.secondaryText() : null;
            primaryText = (dirtyFlags2 & 4225) != 0 && viewModel2 != null ? viewModel2.primaryText() : null;
            bottomBarColor = (dirtyFlags2 & 4099) != 0 && viewModel2 != null ? viewModel2.bottomBarColor() : 0;
        } else {
            // Defaults are needed only for definite assignment, since no mask below can match when
            // none of bits 1 to 4096 is set.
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
        if ((dirtyFlags2 & 4225) != 0) {
            TextBindingAdapter.setText(this.primaryButton, primaryText);
        }
        if ((dirtyFlags2 & 4353) != 0) {
            this.primaryButton.setVisibility(primaryVisibility);
        }
        if ((dirtyFlags2 & 4609) != 0) {
            this.primaryButton.setTextColor(primaryTextColor);
        }
        // Same condition as when the listeners were built, bit 1 or 4096.
        if ((dirtyFlags2 & 4097) != 0) {
            this.primaryButton.setOnClickListener(viewModelOnPrimaryClickAndroidViewViewOnClickListener);
            this.secondaryButton.setOnClickListener(viewModelOnSecondaryClickAndroidViewViewOnClickListener);
            this.actionLayout.setOnClickListener(viewModelOnLayoutClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags2 & 5121) != 0) {
            // Button tints go through the view model's static setButtonTint with the raw color;
            // the bar and divider colors below are passed through ColorResolver.resolve first.
            BottomBarViewModel.setButtonTint(this.primaryButton, primaryButtonColor);
        }
        if ((dirtyFlags2 & 4113) != 0) {
            TextBindingAdapter.setText(this.secondaryButton, secondaryText);
        }
        if ((dirtyFlags2 & 4129) != 0) {
            this.secondaryButton.setTextColor(secondaryTextColor);
        }
        if ((dirtyFlags2 & 4161) != 0) {
            BottomBarViewModel.setButtonTint(this.secondaryButton, secondaryButtonColor);
        }
        if ((dirtyFlags2 & 4099) != 0) {
            ImageTintBindingAdapter.setTint(this.bottomBar, ColorResolver.resolve(bottomBarColor));
        }
        if ((dirtyFlags2 & 6145) != 0) {
            // The View in slot 6 is cast to FrameLayout for this call and must be one, or a
            // ClassCastException is thrown.
            ImageTintBindingAdapter.setTint((FrameLayout) this.dividerView, ColorResolver.resolve(dividerColor));
        }
        if ((dirtyFlags2 & 4105) != 0) {
            TextBindingAdapter.setText(this.captionText, caption);
        }
        if ((dirtyFlags2 & 4101) != 0) {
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
     * Sends primary button clicks to the view model given to withViewModel.
     */
    public static class OnBButtonClickListener implements View.OnClickListener {
        private BottomBarViewModel viewModel;

        @Override // android.view.View.OnClickListener
        public void onClick(View arg0) {
            // Only reached through an attached listener, and withViewModel hands back null instead
            // of this for a null view model, so viewModel is set here.
            this.viewModel.onPrimaryClick(arg0);
        }

        /**
         * Repoints the shared instance and returns it, or null for a null view model so the view
         * is left without a click listener.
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
     * Sends clicks on the action layout to onLayoutClick, with the same null handling.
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
     * Sends secondary button clicks to onSecondaryClick, with the same null handling.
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

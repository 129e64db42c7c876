/*
 * Binds a bottom bar layout to a BottomBarViewModel: it colours the bar and divider, shows or
 * hides an icon and caption, and styles two buttons whose clicks go back to the view model.
 * Property changes from the observed view model arrive in onFieldChange, which turns each one into
 * a bit in dirtyFlags. setViewModel and invalidateAll also set bits and ask for a rebind.
 * executeBindings then takes a snapshot of the bits, reads only the view model values those bits
 * need, and pushes them into the views. The two nested listener classes are created once,
 * re-pointed at the current view model on each full rebind, and then attached to the buttons.
 */
package app.browser.bottombar;

import android.graphics.Bitmap;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindingadapter.ColorResolver;
import bindingadapter.ImageTintBindingAdapter;
import bindingadapter.TextBindingAdapter;
import res.BindingVariables;
import res.ViewIds;
import viewmodel.BottomBarViewModel;

import com.zalviria.uz_survey_app.browser.view.bottombar.BottomBarView;
import com.zalviria.uz_survey_app.browser.view.customview.RaisedButton;

/**
 * Concrete binding whose view fields and viewModel field are inherited from BottomBarBinding; this
 * class adds change tracking and the work of copying values into the views.
 */
public class BottomBarBinding2 extends BottomBarBinding {

    /**
     * Maps view ids to slots in the bindings array, for views that have an id but no binding
     * expression of their own; all other slots are filled by mapBindings from the layout.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 6 and 7 are the buttons row and the content frame, which the constructor passes on
        // as the LinearLayout and FrameLayout arguments.
        sViewsWithIds.put(ViewIds.buttonsLayout, 6);
        sViewsWithIds.put(ViewIds.contentFrame, 7);
    }

    public BottomBarBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of 8 slots (indices 0 to 7), which the private constructor
        // then casts one by one into the typed view fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private BottomBarBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root BottomBarView and slots 1 to 5 are the divider, icon, caption and the
        // two buttons; the 1 reserves a single observable slot, the one the view model is
        // registered in.
        super(bindingComponent, root, 1, null, null, (RaisedButton) bindings[5], (RaisedButton) bindings[4], (LinearLayout) bindings[6], (BottomBarView) bindings[0], (FrameLayout) bindings[7], (android.view.View) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[3]
                , null, null);
        // Clears the tag on each view held in a field once mapBindings has placed that view in the
        // array.
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.bottomBar.setTag(null);
        this.dividerView.setTag(null);
        this.iconImage.setTag(null);
        this.captionText.setTag(null);
        // The root tag is set before invalidateAll so that the first rebind request already has a
        // fully set up binding behind it.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Pending change bits. 0x1 means the view model itself, 0x2 to 0x800 each mean one of its
     * properties, and 0x1000 means everything; any bit that is not zero counts as pending.
     */
    private long dirtyFlags = -1L;
    /**
     * One listener object per button is kept for the life of the binding and re-pointed at each
     * new view model, so no new listener is created on every rebind.
     */
    private BottomBarSecondaryClickListener firstClickListener;
    private BottomBarPrimaryClickListener secondClickListener;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the view model registered in setViewModel, is observed; a change in any
        // other slot is reported as not handled.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((BottomBarViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(BottomBarViewModel viewModel, int fieldId) {
        // Each recognised property id ORs its own bit into dirtyFlags under the lock and returns
        // true so that a rebind is scheduled. For example, a caption change sets 0x10, and
        // executeBindings later updates only the caption text.
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BindingVariables.backgroundColor) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BindingVariables.dividerColor) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BindingVariables.icon) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BindingVariables.caption) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == BindingVariables.secondaryButtonText) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == BindingVariables.secondaryButtonTextColor) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == BindingVariables.secondaryButtonColor) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == BindingVariables.primaryButtonText) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == BindingVariables.primaryButtonHidden) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == BindingVariables.primaryButtonTextColor) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == BindingVariables.primaryButtonColor) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        // Returns false for property ids not listed above, so no rebind is requested for them.
        return false;
    }

    @Override
    public void setViewModel(BottomBarViewModel viewModel) {
        // Registers the new view model in observable slot 0, which ties its property callbacks to
        // onFieldChange; a null view model leaves slot 0 with nothing to observe.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        // Bit 0x1 is part of every mask in executeBindings, so a new view model refreshes every
        // view on the next pass.
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x1000 rather than ORing it in, since that bit alone already covers every
            // mask used in executeBindings.
            dirtyFlags = 0x1000L;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit, even one set only by the first field value, is still waiting for
            // executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String viewModelPrimaryButtonText = null;
        int viewModelIconVisibility = 0;
        java.lang.String viewModelSecondaryButtonText = null;
        BottomBarSecondaryClickListener viewModelFirstClickListener = null;
        BottomBarPrimaryClickListener viewModelSecondClickListener = null;
        int viewModelSecondaryButtonTextColor = 0;
        int viewModelPrimaryButtonTextColor = 0;
        boolean viewModelIconIsNull = false;
        int viewModelDividerColor = 0;
        Bitmap viewModelIcon = null;
        boolean viewModelPrimaryButtonHidden = false;
        int viewModelPrimaryButtonVisibility = 0;
        int viewModelSecondaryButtonColor = 0;
        int viewModelPrimaryButtonColor = 0;
        int viewModelBackgroundColor = 0;
        Spanned viewModelCaption = null;

        synchronized (this) {
            // read and reset the dirty flags
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BottomBarViewModel viewModel = this.viewModel;

        // each bit marks one changed view model property, 0x1 the view model itself
        if ((dirtyFlags & 0x1fffL) != 0) {

            // Each mask is the all bit 0x1000, plus the view model bit 0x1, plus that property's
            // own bit. For example, 0x1081 adds 0x80, the secondary button colour. With a null
            // view model, colours fall back to 0, text to null and booleans to false.
            if ((dirtyFlags & 0x1081L) != 0) {
                viewModelSecondaryButtonColor = (viewModel != null) ? viewModel.secondaryButtonColor() : 0;
            }
            if ((dirtyFlags & 0x1801L) != 0) {
                viewModelPrimaryButtonColor = (viewModel != null) ? viewModel.primaryButtonColor() : 0;
            }
            // A null icon, either from getIcon or from a null view model, hides the image with
            // GONE; any bitmap shows it with VISIBLE.
            if ((dirtyFlags & 0x1009L) != 0) {
                viewModelIcon = (viewModel != null) ? viewModel.getIcon() : null;

                viewModelIconIsNull = (viewModelIcon == null);
                if ((dirtyFlags & 0x1009L) != 0) {
                    if (viewModelIconIsNull) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                viewModelIconVisibility = ((viewModelIconIsNull) ? (android.view.View.GONE)
                        : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x1041L) != 0) {
                viewModelSecondaryButtonTextColor = (viewModel != null) ? viewModel.secondaryTextColor() : 0;
            }
            if ((dirtyFlags & 0x1005L) != 0) {
                viewModelDividerColor = (viewModel != null) ? viewModel.dividerColor() : 0;
            }
            if ((dirtyFlags & 0x1011L) != 0) {
                viewModelCaption = (viewModel != null) ? viewModel.caption() : null;
            }
            // Listeners are bound only when a view model exists. Otherwise both stay null, and the
            // buttons' click listeners are cleared further down.
            if ((dirtyFlags & 0x1001L) != 0 && viewModel != null) {

                if (firstClickListener == null) {
                    firstClickListener = new BottomBarSecondaryClickListener();
                }
                viewModelFirstClickListener = firstClickListener.bind(viewModel);
                if (secondClickListener == null) {
                    secondClickListener = new BottomBarPrimaryClickListener();
                }
                viewModelSecondClickListener = secondClickListener.bind(viewModel);
            }
            // isPrimaryHidden true gives GONE, and false or a null view model gives VISIBLE for
            // the primary button.
            if ((dirtyFlags & 0x1201L) != 0) {
                viewModelPrimaryButtonHidden = (viewModel != null) ? viewModel.isPrimaryHidden() : false;
                if ((dirtyFlags & 0x1201L) != 0) {
                    if (viewModelPrimaryButtonHidden) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                viewModelPrimaryButtonVisibility = ((viewModelPrimaryButtonHidden) ? (android.view.View.GONE)
                        : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x1401L) != 0) {
                viewModelPrimaryButtonTextColor = (viewModel != null) ? viewModel.primaryTextColor() : 0;
            }
            if ((dirtyFlags & 0x1021L) != 0) {
                viewModelSecondaryButtonText = (viewModel != null) ? viewModel.secondaryText() : null;
            }
            if ((dirtyFlags & 0x1101L) != 0) {
                viewModelPrimaryButtonText = (viewModel != null) ? viewModel.primaryText() : null;
            }
            if ((dirtyFlags & 0x1003L) != 0) {
                viewModelBackgroundColor = (viewModel != null) ? viewModel.bottomBarColor() : 0;
            }
        }
        // Each view is written only when its mask matches, using the same masks that decided which
        // values were read above, so no view receives a default value that was never computed.
        if ((dirtyFlags & 0x1101L) != 0) {
            TextBindingAdapter.setText(this.primaryButton, viewModelPrimaryButtonText);
        }
        if ((dirtyFlags & 0x1201L) != 0) {
            this.primaryButton.setVisibility(viewModelPrimaryButtonVisibility);
        }
        if ((dirtyFlags & 0x1401L) != 0) {
            this.primaryButton.setTextColor(viewModelPrimaryButtonTextColor);
        }
        if ((dirtyFlags & 0x1001L) != 0) {
            // The primary button gets the listener that calls onPrimaryClick and the secondary
            // button the one that calls onSecondaryClick.
            this.primaryButton.setOnClickListener(viewModelSecondClickListener);
            this.secondaryButton.setOnClickListener(viewModelFirstClickListener);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            // The button tint is applied by a static helper on BottomBarViewModel with the raw
            // colour value, while the bar and divider colours below go through
            // ColorResolver.resolve first.
            BottomBarViewModel.setButtonTint(this.primaryButton, viewModelPrimaryButtonColor);
        }
        if ((dirtyFlags & 0x1021L) != 0) {
            TextBindingAdapter.setText(this.secondaryButton, viewModelSecondaryButtonText);
        }
        if ((dirtyFlags & 0x1041L) != 0) {
            this.secondaryButton.setTextColor(viewModelSecondaryButtonTextColor);
        }
        if ((dirtyFlags & 0x1081L) != 0) {
            BottomBarViewModel.setButtonTint(this.secondaryButton, viewModelSecondaryButtonColor);
        }
        if ((dirtyFlags & 0x1003L) != 0) {
            ImageTintBindingAdapter.setTint(this.bottomBar, ColorResolver.resolve(viewModelBackgroundColor));
        }
        if ((dirtyFlags & 0x1005L) != 0) {
            ImageTintBindingAdapter.setTint((LinearLayout) this.dividerView, ColorResolver.resolve(viewModelDividerColor));
        }
        if ((dirtyFlags & 0x1009L) != 0) {
            // The bitmap and its visibility are set together under mask 0x1009, so a null icon is
            // both cleared and hidden in one pass.
            this.iconImage.setImageBitmap(viewModelIcon);
            this.iconImage.setVisibility(viewModelIconVisibility);
        }
        if ((dirtyFlags & 0x1011L) != 0) {
            TextBindingAdapter.setText(this.captionText, viewModelCaption);
        }
    }

    /**
     * Forwards a secondary button click to the view model stored by the last bind call.
     */
    public static class BottomBarSecondaryClickListener implements android.view.View.OnClickListener {

        private BottomBarViewModel viewModel;

        public BottomBarSecondaryClickListener bind(BottomBarViewModel value) {
            this.viewModel = value;
            // Returning null for a null view model lets the caller pass the result straight to
            // setOnClickListener and so clear the handler.
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.viewModel.onSecondaryClick(arg0);
        }
    }

    /**
     * Same pattern as the secondary listener, but it calls onPrimaryClick.
     */
    public static class BottomBarPrimaryClickListener implements android.view.View.OnClickListener {

        private BottomBarViewModel viewModel;

        public BottomBarPrimaryClickListener bind(BottomBarViewModel value) {
            this.viewModel = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.viewModel.onPrimaryClick(arg0);
        }
    }
}

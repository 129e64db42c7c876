/*
 * Holds a bottom bar's views and the BottomBarViewModel bound to them. A subclass passes every
 * view into the constructor once and supplies setViewModel, which the generic setVariable forwards
 * to.
 */
package app.browser.bottombar;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import viewmodel.BottomBarViewModel;

import com.zalviria.uz_survey_app.browser.view.bottombar.BottomBarView;
import com.zalviria.uz_survey_app.browser.view.customview.RaisedButton;

public abstract class BottomBarBinding extends ViewDataBinding {
    public final LinearLayout containerLayout;
    public final ImageButton iconButton;
    public final RaisedButton primaryButton;
    public final RaisedButton secondaryButton;
    public final LinearLayout footerLayout;
    public final BottomBarView bottomBar;
    public final FrameLayout rootFrame;
    public final View dividerView;
    public final ImageView iconImage;
    public final TextView captionText;
    public final TextView subtitleText;
    public final RelativeLayout actionLayout;
    /**
     * Current view model, read by subclasses when they rebind. It is null until set, and null may
     * be set again.
     */
    protected BottomBarViewModel viewModel;

    /**
     * localFieldCount tells ViewDataBinding how many observable slots the subclass will register.
     * Views are stored as given, so a null argument leaves that field null.
     */
    protected BottomBarBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout containerLayout, ImageButton iconButton, RaisedButton primaryButton, RaisedButton secondaryButton, LinearLayout footerLayout, BottomBarView bottomBar, FrameLayout rootFrame, View dividerView, ImageView iconImage, TextView captionText, TextView subtitleText, RelativeLayout actionLayout) {
        super(bindingComponent, root, localFieldCount);
        this.containerLayout = containerLayout;
        this.iconButton = iconButton;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.footerLayout = footerLayout;
        this.bottomBar = bottomBar;
        this.rootFrame = rootFrame;
        this.dividerView = dividerView;
        this.iconImage = iconImage;
        this.captionText = captionText;
        this.subtitleText = subtitleText;
        this.actionLayout = actionLayout;
    }

    public abstract void setViewModel(BottomBarViewModel viewModel);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == app.BR.viewModel) {
            setViewModel((BottomBarViewModel) variable);
            return true;
        }
        return false;
    }
}

package viewmodel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.view.View;

import androidx.databinding.BaseObservable;

import app.BR;
import bindingadapter.ColorResolver;
import bottombar.BottomBarEvents;
import com.zalviria.uz_survey_app.browser.view.customview.RaisedButton;

/**
 * The task shown in the bottom task bar: the primary button abandons the task (hidden when the
 * task has a single button), the secondary one ends it with success; each asks first when the
 * task has a confirmation message.
 */
public class BottomBarViewModel extends BaseObservable {
    private final BottomBarEvents events;
    private int abandonButtonColor;
    private String abandonButtonText;
    private int abandonButtonTextColor;
    private int successButtonColor;
    private String successButtonText;
    private int successButtonTextColor;
    private boolean hasConfirmationMessage;
    private String abandonConfirmation;
    private String singleConfirmation;
    private String successConfirmation;
    private int descriptionBackgroundColor;
    private int leftSideBarBackgroundColor;
    private String title;
    private Bitmap barLogo;
    private Spanned description;
    private boolean hasOnlySingleButton;

    public BottomBarViewModel(BottomBarEvents events) {
        this.events = events;
    }

    public static void setButtonTint(RaisedButton button, int color) {
        button.setBackgroundTintList(ColorStateList.valueOf(ColorResolver.resolve(color)));
    }

    public void setAbandonButtonColor(int color) {
        abandonButtonColor = color;
        notifyPropertyChanged(BR.primaryButtonColor);
    }

    public void setAbandonButtonText(String text) {
        abandonButtonText = text;
        notifyPropertyChanged(BR.primaryText);
    }

    public void setAbandonButtonTextColor(int color) {
        abandonButtonTextColor = color;
        notifyPropertyChanged(BR.primaryTextColor);
    }

    public void setSuccessButtonColor(int color) {
        successButtonColor = color;
        notifyPropertyChanged(BR.secondaryButtonColor);
    }

    public void setSuccessButtonText(String text) {
        successButtonText = text;
        notifyPropertyChanged(BR.secondaryText);
    }

    public void setSuccessButtonTextColor(int color) {
        successButtonTextColor = color;
        notifyPropertyChanged(BR.secondaryTextColor);
    }

    public void setHasConfirmationMessage(boolean hasConfirmationMessage) {
        this.hasConfirmationMessage = hasConfirmationMessage;
    }

    public void setDialogAbandonButtonConfirmationMessage(String message) {
        abandonConfirmation = message;
    }

    public void setDialogSingleButtonConfirmationMessage(String message) {
        singleConfirmation = message;
    }

    public void setDialogSuccessButtonConfirmationMessage(String message) {
        successConfirmation = message;
    }

    public void setDescriptionBackgroundColor(int color) {
        descriptionBackgroundColor = color;
        notifyPropertyChanged(BR.dividerColor);
    }

    public void setLeftSideBarBackgroundColor(int color) {
        leftSideBarBackgroundColor = color;
        notifyPropertyChanged(BR.bottomBarColor);
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(BR.subtitle);
    }

    public void setBarLogo(Bitmap barLogo) {
        this.barLogo = barLogo;
        notifyPropertyChanged(BR.icon);
    }

    public void setDescription(Spanned description) {
        this.description = description;
        notifyPropertyChanged(BR.caption);
    }

    public void setHasOnlySingleButton(boolean hasOnlySingleButton) {
        this.hasOnlySingleButton = hasOnlySingleButton;
        notifyPropertyChanged(BR.primaryHidden);
    }

    public int primaryButtonColor() {
        return abandonButtonColor;
    }

    public String primaryText() {
        return abandonButtonText;
    }

    public int primaryTextColor() {
        return abandonButtonTextColor;
    }

    public boolean isPrimaryHidden() {
        return hasOnlySingleButton;
    }

    public int secondaryButtonColor() {
        return successButtonColor;
    }

    public String secondaryText() {
        return successButtonText;
    }

    public int secondaryTextColor() {
        return successButtonTextColor;
    }

    public int bottomBarColor() {
        return leftSideBarBackgroundColor;
    }

    public int dividerColor() {
        return descriptionBackgroundColor;
    }

    public String subtitle() {
        return title;
    }

    public Bitmap getIcon() {
        return barLogo;
    }

    public Spanned caption() {
        return description;
    }

    public void onPrimaryClick(View view) {
        confirm(view, abandonConfirmation, new Runnable() {
            @Override
            public void run() {
                events.onAbandon();
            }
        });
    }

    public void onSecondaryClick(View view) {
        confirm(view, hasOnlySingleButton ? singleConfirmation : successConfirmation, new Runnable() {
            @Override
            public void run() {
                events.onSuccess();
            }
        });
    }

    public void onLayoutClick(View view) {
        events.onToggle();
    }

    private void confirm(View view, String message, final Runnable action) {
        if (!hasConfirmationMessage || message == null || message.isEmpty()) {
            action.run();
            return;
        }
        new AlertDialog.Builder(view.getContext())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        action.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}

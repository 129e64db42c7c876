package com.zalviria.uz_survey_app.browser.view.locationbar;

import app.support.ScreenHelper;

import resources.DrawableIds;
import resources.LayoutIds;
import resources.ViewIds;

import app.ui.SessionControl;
import app.ui.ViewStyler;
import app.browser.bottombar.LocationBarBindingBase;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import browser.di.BrowserSdk;

import java.net.URI;
import java.net.URISyntaxException;

public class LocationBar extends RelativeLayout {

    private EditText urlField;
    private ImageButton actionButton;
    private ImageButton menuButton;
    private ProgressBar progressBar;
    private LocationBarBindingBase binding;
    private ViewStyler viewModel;
    private SessionControl executorListener;
    private LocationBarState state;

    ScreenHelper screenHelper;

    public LocationBar(Context context) {
        this(context, null);
    }

    public LocationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every shorter constructor funnels into this one, so injection, inflation and listener setup
     * happen once on every path.
     */
    public LocationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Injection must come before setState below, because canNavigate reads screenHelper.
        BrowserSdk.getComponent().injectLocationBar(this);
        
        LayoutInflater inflater = LayoutInflater.from(context);
        // The binding is inflated and attached to this layout first, so the findViewById lookups
        // below can find its child views.
        binding = DataBindingUtil.inflate(inflater, LayoutIds.locationBar, this, true);
        
        viewModel = new ViewStyler();
        binding.setViewModel(viewModel);

        urlField = findViewById(ViewIds.urlField);
        actionButton = findViewById(ViewIds.actionButton);
        menuButton = findViewById(ViewIds.menuButton);
        progressBar = findViewById(ViewIds.progressBar);

        // focusListener and editorListener are field initialisers, which run right after super()
        // and so are already set here.
        urlField.setOnFocusChangeListener(focusListener);
        urlField.setOnEditorActionListener(editorListener);

        urlField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Notify the listener while the user is typing in the url field
                if (urlField.hasFocus() && executorListener != null) {
                    executorListener.pause();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // This must come last because setState touches actionButton, progressBar and viewModel,
        // all set above.
        setState(LocationBarState.READY);
    }

    private void bindViewModel(ViewStyler model) {
        binding.setViewModel(model);
        binding.setLocationBar(this);
    }

    /**
     * Changes state only when the requested loading flag differs from the current one, so repeated
     * progress updates at the same flag do nothing.
     */
    private void updateProgress(boolean isLoading) {
        if (isLoading && !isLoading()) {
            startLoading();
        } else if (!isLoading && isLoading()) {
            stopLoading();
        }
    }

    private boolean isEditing() {
        return (state == LocationBarState.EDITING || state == LocationBarState.LOADING_AND_EDITING);
    }
    private boolean isLoading() {
        return (state == LocationBarState.LOADING || state == LocationBarState.LOADING_AND_EDITING);
    }
    /**
     * Adds the loading flag while keeping editing; states that are already loading are left as
     * they are.
     */
    private void startLoading() {
        if (state == LocationBarState.READY) {
            setState(LocationBarState.LOADING);
        } else if (state == LocationBarState.EDITING) {
            setState(LocationBarState.LOADING_AND_EDITING);
        }
    }

    private void stopLoading() {
        if (state == LocationBarState.LOADING) {
            setState(LocationBarState.READY);
        } else if (state == LocationBarState.LOADING_AND_EDITING) {
            setState(LocationBarState.EDITING);
        }
    }

    private void setLocationToUrlField(String location) {
        try {
            if(location == null) location = "";
            URI uri = new URI(location);
            String protocol = uri.getScheme();
            String domain = uri.getHost();
            if (protocol == null || domain == null) {
                throw new URISyntaxException("Invalid location", "null protocol or domain");
            }
            urlField.setText(protocol + "://" + domain);
        } catch (URISyntaxException e) {
            urlField.setText(location);
        }
    }

    /**
     * Each state change recomputes the icon, progress visibility and model flags, then rebinds so
     * the layout picks them up.
     */
    private void setState(LocationBarState state) {
        this.state = state;

        if (canNavigate()) {
            actionButton.setImageResource(DrawableIds.startIcon);
        } else {
            actionButton.setImageResource(DrawableIds.stopIcon);
        }

        progressBar.setVisibility(isLoading() ? VISIBLE : INVISIBLE);
        viewModel.setLoading(isEditing());
        viewModel.setPinned(isLoading());

        bindViewModel(viewModel);
    }

    /**
     * On a phone, EDITING returns false, so the button shows the stop icon and onActionClick
     * clears the text instead of navigating; on a tablet, EDITING still navigates.
     */
    private boolean canNavigate() {
        return ((state == LocationBarState.READY) || (state == LocationBarState.EDITING && screenHelper.isTablet()));
    }

    /**
     * Bound from the layout through setLocationToBar; for example, in LOADING the bar cannot
     * navigate, so the click stops the page on any device.
     */
    public void onActionClick(View v) {
        // If we can navigate, then start navigation
        if (canNavigate()) {
            if (executorListener != null) executorListener.start();
        }
        // else if the bar is in edit mode, clear the text if on the phone or stop the page otherwise
        else {
            if (!screenHelper.isTablet() && isEditing()) {
                onClearClick(v);
            } else {
                if (executorListener != null) executorListener.stop();
            }
        }
    }

    public void onReloadClick(View v) {
        if (executorListener != null) executorListener.resume();
    }

    public void onClearClick(View v) {
        urlField.setText("");
    }

    /**
     * Clearing focus first runs focusListener, which leaves the editing state and shortens the
     * shown URL before the keyboard is hidden.
     */
    public void hideKeyboard() {
        urlField.clearFocus();
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(urlField.getWindowToken(), 0);
    }

    public void onOverflowAction(View v) {
        if (executorListener != null) executorListener.mute();
    }

    /**
     * A new popup is built on each click; its menu button is enabled only while the model is
     * expanded, and its action mutes the session.
     */
    public void onMoreClick(View v) {
        LocationMenuPopup popup = new LocationMenuPopup(getContext(), LayoutIds.locationMenu);
        popup.configure(false, viewModel.isExpanded(), new LocationMenuPopup.PopupActionListener() {
            @Override
            public void onAction() {
                onOverflowAction(v);
            }
        });
        popup.showAnchoredTo(menuButton);
    }

    public void onForwardClick(View v) {
        if (executorListener != null) executorListener.unmute();
    }

    public void setBrowserControls(boolean canGoForward) {
        viewModel.setVisible(canGoForward);
        bindViewModel(viewModel);
    }

    public void setExecutorListener(SessionControl executorListener) {
        this.executorListener = executorListener;
    }

    public void setBarVisibility(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }


    /**
     * Update the location bar when a page update is issued
     */
    public void updateFromPage(String title, int eventCount, boolean isPinned, double progress, boolean isExpanded, boolean isMuted) {
        // Get the current page progress
        int percentage = (int) Math.round(progress * 100);

        // Update the view model
        viewModel.setCount(eventCount);
        viewModel.setText(title);
        viewModel.setPinned(isPinned);
        viewModel.setOffset(percentage);
        viewModel.setExpanded(isExpanded);
        viewModel.setFocused(isMuted);

        // Update the loading bar state (hide/show/progress)
        updateProgress(percentage < 100);

        // Bind the view model with its defined binding variables
        bindViewModel(viewModel);

        // Fill the url field
        if (!isEditing()) {
            setLocationToUrlField(viewModel.getText());
        }
    }

    /**
     * Two independent flags, editing and loading, expressed as one value; LOADING_AND_EDITING is
     * both at once.
     */
    private enum LocationBarState {
        READY,
        EDITING,
        LOADING,
        LOADING_AND_EDITING
    }



    // Listen for the focus on the url bar
    private OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (state == LocationBarState.READY) {
                    setState(LocationBarState.EDITING);
                } else if (state == LocationBarState.LOADING) {
                    setState(LocationBarState.LOADING_AND_EDITING);
                }
                
                // Show full URL on focus
                urlField.setText(viewModel.getText());

            } else {
                // Losing focus drops the editing flag and restores the shortened form of the
                // stored text.
                if (state == LocationBarState.EDITING) {
                    setState(LocationBarState.READY);
                } else if (state == LocationBarState.LOADING_AND_EDITING) {
                    setState(LocationBarState.LOADING);
                }

                setLocationToUrlField(viewModel.getText());
            }
        }
    };

    // Detect confirmation from the keyboard
    private final TextView.OnEditorActionListener editorListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Accepts the keyboard's Done or Go action, or a hardware Enter key event; event is
            // null for pure IME actions, hence the check.
            boolean isActionSubmit = actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO;
            boolean isActionConfirm = (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
            
            if (isActionSubmit || isActionConfirm) {
                if (executorListener != null) {
                    // The typed text becomes the model text first, so the later focus loss
                    // shortens this new URL rather than the previous page's.
                    String url = urlField.getText().toString();
                    
                    // Update model
                    viewModel.setText(url);
                    
                    executorListener.setLabel(url);
                    
                    // Hide keyboard
                    hideKeyboard();
                }

                // The action is consumed even with no listener set, so the keyboard's default
                // handling does not run.
                return true;
            }

            return false;
        }
    };
}

/*
 * Shared base for the location bar bindings. It holds every view either layout may use, together
 * with the ViewStyler and LocationBar variables. setVariable sends a variable id to the matching
 * abstract setter, and each concrete binding implements that setter to store the value and
 * schedule a rebind.
 */
package app.browser.bottombar;

import androidx.databinding.ViewDataBinding;

import app.ui.ViewStyler;

import com.zalviria.uz_survey_app.browser.view.locationbar.LocationBar;

/**
 * Each subclass passes null for the views its layout lacks, so whether a field is null depends on
 * which layout was inflated.
 */
public abstract class LocationBarBindingBase extends ViewDataBinding {
    

    // views
    public final android.widget.ImageButton backButton;

    public final android.widget.ProgressBar progressBar;

    public final android.widget.ImageButton menuButton;

    public final android.widget.ImageButton reloadButton;

    public final android.widget.ImageButton stopButton;

    public final android.widget.ImageButton forwardButton;

    public final android.widget.EditText urlField;

    public final android.widget.ImageButton clearButton;

    /**
     * Written by the subclasses' setters and read back in their executeBindings.
     */
    protected  ViewStyler viewModel;

    protected  LocationBar locationBar;


    
        protected LocationBarBindingBase(Object binding_component,
                    android.view.View root, int localFieldsCount, 
                     android.widget.ImageButton backButton
                 ,  android.widget.ProgressBar progressBar
                 ,  android.widget.ImageButton menuButton
                 ,  android.widget.ImageButton reloadButton
                 ,  android.widget.ImageButton stopButton
                 ,  android.widget.ImageButton forwardButton
                 ,  android.widget.EditText urlField
                 ,  android.widget.ImageButton clearButton
                 ) {
                // Passes the root and the count of observable slots on to ViewDataBinding before
                // the view fields are set.
                super(binding_component, root,localFieldsCount);

                this.backButton = backButton;

                this.progressBar = progressBar;

                this.menuButton = menuButton;

                this.reloadButton = reloadButton;

                this.stopButton = stopButton;

                this.forwardButton = forwardButton;

                this.urlField = urlField;

                this.clearButton = clearButton;

            }
    
        public abstract void setLocationBar(LocationBar locationBar);

    
        public abstract void setViewModel(ViewStyler viewModel);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for the two ids handled here; for any other id it returns false and
        // stores nothing. The casts throw if a value of the wrong type is passed with a handled
        // id.
        if (variableId == res.BindingVariables.viewModel) {
            setViewModel((ViewStyler) variable);
        } else if (variableId == res.BindingVariables.locationBar) {
            setLocationBar((LocationBar) variable);
        } else {
            return false;
        }
        return true;
    }

    
}

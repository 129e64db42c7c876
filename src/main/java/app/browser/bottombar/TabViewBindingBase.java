/*
 * Base binding for a tab view. It holds the progress bar, close button, icon and title, along with
 * the tab state being shown. Storing a new state is left to the abstract setTabItem, and
 * getTabItem returns whatever is held in the field.
 */
package app.browser.bottombar;

import androidx.databinding.ViewDataBinding;

public abstract class TabViewBindingBase extends ViewDataBinding {
    
    // views
    public final android.widget.ProgressBar progressBar;

    public final android.widget.ImageButton closeButton;

    public final android.widget.ImageView iconView;

    public final android.widget.TextView titleView;

    /**
     * Nothing in this class assigns this field, so it stays null until a subclass writes it.
     */
    protected com.zalviria.uz_survey_app.browser.view.tabs.TabView.TabItemState tabItem;


    
        protected TabViewBindingBase(Object binding_component,
                    android.view.View root, int localFieldsCount, 
                     android.widget.ProgressBar progressBar
                 ,  android.widget.ImageButton closeButton
                 ,  android.widget.ImageView iconView
                 ,  android.widget.TextView titleView
                 ) {
                // Passes the root and the count of observable slots to ViewDataBinding before the
                // views are stored.
                super(binding_component, root,localFieldsCount);

                this.progressBar = progressBar;

                this.closeButton = closeButton;

                this.iconView = iconView;

                this.titleView = titleView;

            }

    /**
     * Returns the stored state, which is null if no state has been stored yet.
     */
    public com.zalviria.uz_survey_app.browser.view.tabs.TabView.TabItemState getTabItem() {
        return tabItem;
    }
    
    public abstract void setTabItem(com.zalviria.uz_survey_app.browser.view.tabs.TabView.TabItemState tabItem);

    
}

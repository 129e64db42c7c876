package app.browser.bottombar;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.zalviria.uz_survey_app.browser.view.tabs.TabView;

/**
 * The binding of tab_view: the tab's icon, title and loading bar follow its TabItemState; a tap on
 * the tab or on its close button goes to the state.
 */
public class TabViewBinding extends TabViewBindingBase {
    private boolean dirty;

    public TabViewBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 5, null, null));
    }

    private TabViewBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 1, (ProgressBar) bindings[3], (ImageButton) bindings[4], (ImageView) bindings[1], (TextView) bindings[2]);
        progressBar.setTag(null);
        closeButton.setTag(null);
        iconView.setTag(null);
        titleView.setTag(null);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setTabItem(TabView.TabItemState tabItem) {
        updateRegistration(0, tabItem);
        this.tabItem = tabItem;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        final TabView.TabItemState item = tabItem;
        if (item == null) {
            return;
        }
        iconView.setImageDrawable(item.getIcon());
        titleView.setText(item.getTitle());
        progressBar.setVisibility(item.isActive() ? View.VISIBLE : View.GONE);
        getRoot().setSelected(item.isSelected());
        getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.onTabClicked(view);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.onCloseClicked(view);
            }
        });
    }
}

/*
 * Entry points for field injection into browser UI objects: the caller passes an instance it
 * already created, and the implementation fills that instance's fields in place and returns
 * nothing. Parameter types do not always follow method names; for example, injectMultipleBrowser
 * takes a TabManager and injectPanel takes a ButtonTabPresenter.
 */
package browser.di;

import com.zalviria.uz_survey_app.browser.ui.BrowserActivity;
import com.zalviria.uz_survey_app.browser.ui.SwitchPageActivity;
import com.zalviria.uz_survey_app.browser.view.bottombar.BottomBarPresenter;
import com.zalviria.uz_survey_app.browser.view.bottombar.BottomBarView;
import com.zalviria.uz_survey_app.browser.view.locationbar.LocationBar;
import com.zalviria.uz_survey_app.browser.view.multiplebrowser.TabManager;
import com.zalviria.uz_survey_app.browser.view.multiplebrowser.TaskBrowser;
import buttontab.ButtonTabPresenter;

public interface BrowserComponent {

    void injectTaskBrowser(TaskBrowser taskBrowser);

    void injectMultipleBrowser(TabManager tabManager);

    void injectBottomBarView(BottomBarView bottomBarView);

    void injectBrowserActivity(BrowserActivity browserActivity);

    void injectSwitchPageActivity(SwitchPageActivity switchPageActivity);

    void injectBottomBar(BottomBarPresenter bottomBarPresenter);

    void injectPanel(ButtonTabPresenter buttonTabPresenter);

    void injectLocationBar(LocationBar locationBar);
}

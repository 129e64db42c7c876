package tabs;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.zalviria.uz_survey_app.browser.view.multiplebrowser.TaskBrowser;

/**
 * One open page of the browser, as its listeners read it.
 */
public interface Tab {
    String getId();

    String getTitle();

    String getUrl();

    String getDisplayUrl();

    Drawable getIcon();

    Bitmap getSnapshot();

    boolean isActive();

    boolean isLoading();

    double getProgress();

    boolean canGoBack();

    boolean canGoForward();

    TaskBrowser getBrowser();
}

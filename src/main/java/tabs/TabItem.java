package tabs;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zalviria.uz_survey_app.browser.view.multiplebrowser.TaskBrowser;

/**
 * The tab TabManager keeps for each of its browsers; TabManager updates it as the page loads.
 */
public class TabItem implements Tab {
    private final String id;
    private final TaskBrowser browser;
    private String title;
    private String url;
    private Bitmap thumbnail;
    private Bitmap screenshot;
    private double progress;
    private boolean loading;
    private boolean canGoBack;
    private boolean canGoForward;

    public TabItem(String id, TaskBrowser browser) {
        this.id = id;
        this.browser = browser;
    }

    public String getId() {
        return id;
    }

    public TaskBrowser getBrowser() {
        return browser;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDisplayUrl() {
        return url;
    }

    public Drawable getIcon() {
        return thumbnail == null ? null : new BitmapDrawable(browser.getResources(), thumbnail);
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public Bitmap getSnapshot() {
        return screenshot;
    }

    public void setScreenshot(Bitmap screenshot) {
        this.screenshot = screenshot;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public boolean isActive() {
        return loading || progress < 1.0;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean canGoBack() {
        return canGoBack;
    }

    public void setCanGoBack(boolean canGoBack) {
        this.canGoBack = canGoBack;
    }

    public boolean canGoForward() {
        return canGoForward;
    }

    public void setCanGoForward(boolean canGoForward) {
        this.canGoForward = canGoForward;
    }
}

package pages;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * One open page as the page switcher lists it: its id, title, address and last screenshot.
 */
public class PageInfo {
    private String id;
    private String title;
    private String displayUrl;
    private Bitmap snapshot;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDisplayUrl(String displayUrl) {
        this.displayUrl = displayUrl;
    }

    public void setSnapshot(Bitmap snapshot) {
        this.snapshot = snapshot;
    }

    public Drawable getIcon() {
        return null;
    }

    public Bitmap getThumbnail() {
        return snapshot;
    }

    public String getLabel() {
        return title != null && !title.isEmpty() ? title : displayUrl;
    }

    public boolean isCloseable() {
        return true;
    }
}

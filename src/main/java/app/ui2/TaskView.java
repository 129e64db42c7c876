package app.ui2;

import android.view.View;

/**
 * The screen a study runs in (the study browser): the study shows, hides and labels it.
 */
public interface TaskView {

    void setEnabled(boolean enabled);

    String getPageTitle();

    /** Shows the screen's task controls again. */
    void show2();

    void hide();

    String getSubtitle();

    void setTitle2(String title);

    /** Offers to retry after a failed start. */
    void dismiss3();

    View getView();

    int getCount();

    void setSubtitle(String message);

    void refresh();

    void close();
}

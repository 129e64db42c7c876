package actions;

import action.AppEvent;
import app.tracking.PageEvent;

/**
 * A click reported by the page's click-tracking script.
 */
public class ClickJsEventAction extends Action2 {
    private PageEvent pageEvent;

    public ClickJsEventAction(AppEvent event) {
        super(event);
    }

    public PageEvent getPageEvent() {
        return pageEvent;
    }

    public void setPageEvent(PageEvent pageEvent) {
        this.pageEvent = pageEvent;
    }
}

package actions;

import action.AppEvent;

/**
 * Carries the URL to open at the end of the study (or the new page URL), and an error message.
 */
public class EndStudyAction extends Action2 {
    private String url;
    private String message;

    public EndStudyAction(AppEvent event) {
        super(event);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

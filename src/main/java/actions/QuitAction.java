package actions;

import action.AppEvent;

/**
 * Asks the user to confirm leaving; the texts fill the confirmation dialog.
 */
public class QuitAction extends Action2 {
    private String title;
    private String message;
    private String positiveButton;
    private String negativeButton;

    public QuitAction(AppEvent event) {
        super(event);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPositiveButton() {
        return positiveButton;
    }

    public void setPositiveButton(String positiveButton) {
        this.positiveButton = positiveButton;
    }

    public String getNegativeButton() {
        return negativeButton;
    }

    public void setNegativeButton(String negativeButton) {
        this.negativeButton = negativeButton;
    }

    public void setConfirmLabel(String label) {
        setPositiveButton(label);
    }

    public void setCancelLabel(String label) {
        setNegativeButton(label);
    }
}

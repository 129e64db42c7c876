/*
 * Holds the state of one session: a panel, a label, a cloned UTSession, and a start time that is
 * set on first read if markStart was never called.
 */
package app.session2;

import com.drarano.recorder.data.models.MyPanel;
import com.drarano.recorder.data.models.api.UTSession;

public class SessionState {
    private MyPanel panel;
    /**
     * Boxed so that null can mean not started; getStartTimeMillis fills it lazily, so
     * getElapsedMillis called before markStart returns about 0.
     */
    private Long startTimeMillis;
    private String label;
    private UTSession session;

    public UTSession getSession() {
        return session;
    }

    public MyPanel getPanel() {
        return panel;
    }

    public long getElapsedMillis() {
        return System.currentTimeMillis() - getStartTimeMillis();
    }

    public long getStartTimeMillis() {
        if (startTimeMillis == null) {
            markStart();
        }
        return startTimeMillis;
    }

    public String getLabel() {
        return label;
    }

    public void setSession(UTSession uTSession) {
        if (uTSession == null) {
            session=null;
            return; }

        // If cloning throws, only the stack trace is printed and the previously stored session is
        // kept.
        try {
            this.session = (UTSession) uTSession.clone();
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
    }

    public void setPanel(MyPanel myPanel) {
        this.panel = myPanel;
    }

    public void markStart() {
        this.startTimeMillis = System.currentTimeMillis();
    }

    public void setLabel(String label) {
        this.label = label;
    }



}

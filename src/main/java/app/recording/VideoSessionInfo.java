/*
 * Snapshot of one frame's recording state, built by VideoRecorder.buildSessionInfo. Session id,
 * frame count, timestamp and URL are private and set through setters; the other fields are public
 * and written directly.
 */
package app.recording;

public class VideoSessionInfo {
    private int frameCount;
    public boolean enabled;
    public String eventReason;
    public int eventType = 0;
    public int[] fingers;
    public boolean cameraRecording;
    public boolean cameraNoVideo;
    public boolean cameraNoAudio;
    public boolean gzipEnabled;
    public boolean blocked;
    private String currentUrl;
    public int rotation;
    private String sessionId;
    private double timestamp;
    public String studyName;

    public VideoSessionInfo(String sessionId, int frameCount, double timestamp) {
        // eventReason starts empty and is set only for navigation events; eventType starts at 0.
        this.eventReason = "";
        setSessionId(sessionId);
        setFrameCount(frameCount);
        setTimestamp(timestamp);
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTimestamp(double timestamp) {
        this.timestamp = timestamp;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }
}

package app.support;

/**
 * Convenience methods for supplying the current time
 */
public class Clock {

    public long currentSeconds() {
        // Integer division truncates, so 1999 ms gives 1 second.
        return System.currentTimeMillis() / 1000;
    }

    public long currentMillis() {
        return System.currentTimeMillis();
    }

}

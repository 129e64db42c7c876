package app.queue;

/**
 * Defines the behavior for an operation that can be managed by the {@link OperationQueueManager}
 */
public interface QueueOperation {

    /**
     * Performs the logic described by this operation
     */
    void execute();

    /**
     * Indicates the time after which this {@link QueueOperation} may be executed
     */
    long getExpiry();

    /**
     * Indicates if this operation's transaction events should be logged.
     */
    boolean isLoggable();

    /**
     * Sets the epoch millisecond time after which the operation may run. A value of 0 makes it
     * eligible immediately.
     */
    void setExpiry(long expiry);

    /**
     * Returns a description for this operation. Useful for logging
     */
    String getDescription();

    /**
     * Indicates whether this operation is ready to be executed
     */
    boolean isReady();
}

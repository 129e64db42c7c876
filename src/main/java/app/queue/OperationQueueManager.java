/*
 * Runs QueueOperation objects on a thread pool and tracks each one in waitingOps or runningOps. In
 * BULK mode, the initial mode, a ready operation starts as soon as it is enqueued. Other
 * operations wait until a Timer poll, flushAll or, in BULK mode, a success finds them ready with
 * an expiry already past. Operations report back through onSuccess, which counts a completion, or
 * onError, which returns them to waitingOps with a retry delay. Each report, and each flushAll,
 * pushes progress to the UploadBarView listener.
 */
package app.queue;

import app.resources.ResourceManager;
import app.uploadbar.UploadBarView;
import dagger.Lazy;
import logging.Logger;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Manages a collection of {@link QueueOperation} and processes them asynchronously.
 */
public class OperationQueueManager {
    Lazy<Logger> loggerProvider;
    ResourceManager configProvider;
    private PausableExecutor executor;
    private LinkedBlockingQueue workQueue;
    private int completedCount;
    private Set runningOps;
    private Set waitingOps;
    private UploadBarView listener;
    private boolean paused;
    private String queueName;
    /**
     * Value of completedCount at the last stop; progress counts only the completions made after
     * it.
     */
    private int savedCompletedCount = 0;
    private Timer timer = new Timer();
    private DrainMode mode = DrainMode.BULK;

    public OperationQueueManager() {
        initialize("SDKQueue", 2, 4);
    }

    private float getProgress() {
        if (savedCompletedCount < 0) {
            return 0;
        }
        // Example: completedCount 5 and a baseline of 2 give progress 3; with 1 running and 2
        // waiting, total is 6 and the result is 0.5. When nothing is done and nothing is left, 1
        // is returned.
        float progress = completedCount - savedCompletedCount;
        float total = runningOps.size() + waitingOps.size() + progress;
        return total == 0 ? 1f : progress / total;
    }

    private synchronized void drainReadyOperations() {
        try {
            // Execute any operation that is ready
            Set temp = new HashSet(waitingOps);
            // Iterating a copy lets the loop remove from waitingOps without a
            // ConcurrentModificationException.
            for (Object op : temp ) {
                QueueOperation operation = (QueueOperation) op;
                // Expiry must be strictly earlier than now. Enqueue skips this check, but waiting
                // operations, including retried ones, stay put until it passes.
                if (operation.isReady() && operation.getExpiry() < now()) {
                    if (operation.isLoggable()) {
                        loggerProvider.get().verbose("UZQueueManager", "L01E001", "Adding to operation queue (" + waitingOps.size() + "): " + operation.getDescription());
                    }
                    waitingOps.remove(operation);
                    runningOps.add(operation);
                    executor.execute(toRunnable(operation));
                }
            }
        } catch (Exception e) {
            // Catching here keeps an exception from escaping into the Timer thread, which would
            // end that thread and every later poll.
            loggerProvider.get().error("UZQueueManager", "L01E014", "Error to operation queue with message:" + e.getMessage());
        }
    }

    private long now() {
        return System.currentTimeMillis();
    }

    private void initialize(String queueName, int coreThreadCount, int maxPoolSize) {
        this.workQueue = new LinkedBlockingQueue();
        this.completedCount = 0;
        this.runningOps = Collections.synchronizedSet(new HashSet());
        this.waitingOps = Collections.synchronizedSet(new HashSet());
        // With an unbounded work queue, ThreadPoolExecutor does not grow past its 2 core threads,
        // so extra tasks wait in workQueue.
        this.executor = new PausableExecutor(coreThreadCount, maxPoolSize, 10, TimeUnit.SECONDS, this.workQueue, createThreadFactory());
        this.paused = false;
        this.queueName = queueName;
    }

    /**
     * onFinished fires only when nothing is running. Its flag tells whether operations are still
     * waiting for a retry.
     */
    private void notifyListener() {
        if (listener != null) {
            listener.onProgress(getProgress());
            if (runningOps.size() == 0) {
                listener.onFinished(waitingOps.size() != 0);
            }
        }
    }

    private Runnable toRunnable(final QueueOperation operation) {
        return new Runnable() {
            public void run() {
                operation.execute();
            }
        };
    }

    private ThreadFactory createThreadFactory() {
        return new ThreadFactory() {
            public Thread newThread(Runnable r) {
                return new Thread(r);
            }
        };
    }

    public void enqueue(QueueOperation operation) {
        // A ready operation in BULK mode starts at once, with no expiry check and no listener
        // update; POLL mode leaves every operation to the drain.
        if (mode == DrainMode.POLL || !operation.isReady()) {
            waitingOps.add(operation);
        } else {
            runningOps.add(operation);
            executor.execute(toRunnable(operation));
        }
    }

    public void flushAll() {
        // Set all items to be ready when flushing all
        loggerProvider.get().info("UZQueueManager", "L01E008", "Forcing enqueue of " + waitingOps.size() + " packets");

        // Iterating a synchronizedSet needs its lock held by hand, because the wrapper only locks
        // single calls.
        synchronized (waitingOps) {
            Iterator iterator = waitingOps.iterator();
            while (iterator.hasNext()) {
                QueueOperation operation = (QueueOperation) iterator.next();
                // Expiry 0 is in the past, so the drain below starts every waiting operation that
                // also reports isReady.
                operation.setExpiry(0);
            }
        }

        drainReadyOperations();
        notifyListener();
    }

    public int getPendingCount() {
        return waitingOps.size() + runningOps.size();
    }

    synchronized public void onError(QueueOperation operation, String message) {

        // Get the polling period, 10s minimum
        int pollingPeriod = configProvider.getConfig() == null ? 10000 : Math.max(10000, configProvider.getConfig().getPollingPeriod());

        if (operation.isLoggable()) {
            loggerProvider.get().warn("UZQueueManager", "L01E003", "Error: " + operation.getDescription() + " (" + message + ")");
        }

        // Re-add back to waiting ops with an expiry for the polling processor
        operation.setExpiry(now() + pollingPeriod);
        // Example: a configured period of 4000 ms is raised to 10000, so the retry waits for the
        // first drain after 10 s; completedCount is left unchanged.
        runningOps.remove(operation);
        waitingOps.add(operation);
        notifyListener();
    }

    synchronized public void onSuccess(QueueOperation ops) {
        runningOps.remove(ops);
        completedCount++;
        if (ops.isLoggable()) {
            loggerProvider.get().verbose("UZQueueManager", "L01E002", "Success: " + ops.getDescription());
        }

        if (mode == DrainMode.BULK) {
            drainReadyOperations();
        }
        notifyListener();
    }

    public void setListener(UploadBarView listener) {
        this.listener = listener;
    }

    public void start() {
        int pollingPeriod = 1000;
        if (configProvider.getConfig() != null) {
            // The poll interval is at least 1000 ms, and the first poll runs with no delay.
            pollingPeriod = Math.max(1000, configProvider.getConfig().getEventSendInterval());
        }

        // A Timer that cancelTimer has cancelled throws IllegalStateException here, so start can't
        // follow stop on the same instance.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                OperationQueueManager.this.drainReadyOperations();
            }
        }, 0, pollingPeriod);
    }

    public void stop() {
        savedCompletedCount = completedCount;
        cancelTimer();
        mode = DrainMode.BULK;
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * POLL sends every new operation to waitingOps; BULK starts ready ones at once and drains
     * after each success.
     */
    private enum DrainMode {
        POLL,
        BULK
    }
}

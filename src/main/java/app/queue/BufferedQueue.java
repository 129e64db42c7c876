/*
 * Collects JSON objects in a list and hands them to a FlushListener as one JSONArray, either when
 * the list reaches batchSize items or when a delayed message fires after flushDelayMs. start
 * creates the list, the runnable and the handler, so it must run before enqueue or flush. Each
 * flush copies and clears the list under its lock and then notifies the listener outside the lock.
 * It then re-arms the timer, so only one timed flush is pending at a time. The timed path runs
 * flush on a new Thread, so listener calls can arrive on background threads.
 */
package app.queue;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Manages an internal queue that can be triggered to perform work after a specified time period.
 */
public class BufferedQueue {

    protected final String queueName = "UZBufferedQueue";
    private final int flushWhat = 1;
    private final int defaultFlushDelayMs = 5000;
    private final int defaultBatchSize = 20;
    private Handler flushHandler;
    protected int flushDelayMs;
    protected int batchSize;
    private FlushListener listener;
    private List pendingItems;
    private Runnable flushRunnable;

    public BufferedQueue() {
        flushDelayMs = defaultFlushDelayMs;
        batchSize = defaultBatchSize;
    }

    static Runnable getFlushTask(BufferedQueue bufferedQueue) {
        return bufferedQueue.flushRunnable;
    }

    private void scheduleFlush() {
        ensureHandler();
        flushHandler.sendEmptyMessageDelayed(flushWhat, flushDelayMs);
    }

    public void enqueue(JSONObject status) {
        pendingItems.add(status);
        // Equality, not >=: with the default of 20, the 20th add flushes, and that flush also
        // restarts the 5000 ms timer.
        if (pendingItems.size() == batchSize) {
            flush();
        }
    }

    public void flush() {
        ensureHandler();

        JSONArray itemsCopy = new JSONArray();
        synchronized (pendingItems) {
            for (Object pendingItem : pendingItems) {
                itemsCopy.put((JSONObject) pendingItem);
            }
            pendingItems.clear();
        }
        if (listener != null && itemsCopy.length() > 0) {
            listener.onFlush(itemsCopy);
        }
        scheduleFlush();
    }

    public void start(FlushListener listener) {
        pendingItems = Collections.synchronizedList(new ArrayList<>());
        flushRunnable = new Runnable() {
            public void run() {
                flush();
            }
        };
        flushHandler = new Handler() {
            @Override
            public void handleMessage(Message inputMessage) {
                new Thread(getFlushTask(BufferedQueue.this)).start();
            }
        };
        this.listener = listener;
        scheduleFlush();
    }

    public void ensureHandler() {
        if (flushHandler == null) {
            flushHandler = new Handler();
        } else {
            // Dropping the pending message keeps a single timer alive instead of one more per
            // flush.
            flushHandler.removeMessages(flushWhat);
        }
    }

    public interface FlushListener {
        void onFlush(JSONArray array);
    }
}

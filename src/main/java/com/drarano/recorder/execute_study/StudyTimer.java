/*
 * Counts elapsed study time in seconds, leaving out paused spans, and posts a tick to a
 * TickListener about once a second on the Handler's thread. start resets the pause total, stamps
 * the start time and begins ticking. pause records when it paused and stops ticks. resume adds the
 * paused length and restarts ticks. Time is read from DeviceHardware.currentTimeMillis, and resume
 * depends on a preceding pause having set pausedAt.
 */
package com.drarano.recorder.execute_study;

import android.os.Handler;

import app.appstart.DeviceHardware;

public class StudyTimer {
    
    private long startTime;
    private long pausedAt;
    private long pausedDuration;
    
    private TickListener listener;
    private DeviceHardware clock;
    private Handler handler;
    
    private Runnable tickRunnable;
    
    public StudyTimer(DeviceHardware clock){
        this.clock = clock;
        // The no-argument Handler binds to the constructing thread's Looper, so the timer must be
        // created on a Looper thread such as the main thread.
        handler = new Handler();
        tickRunnable = new Runnable() {
            @Override
            public void run() {
                // Reposts itself first, so ticks continue until pause or stop removes the callback,
                // also when the listener stops the timer from this tick.
                handler.postDelayed(this, 1000);
                notifyListener();
            }
        };
    }
    
    public int getElapsedSeconds() {
        // The cast applies before the division, so 2500 ms gives 2 seconds.
        return (int) elapsedMillis() / 1000;
    }
    
    public void pause() {
        pausedAt = clock.currentTimeMillis();
        // During a pause the elapsed value still grows until resume adds the paused span to
        // pausedDuration.
        handler.removeCallbacks(tickRunnable);
    }
    
    public void resume() {
        // Example: paused at 10000 ms and resumed at 13000 ms adds 3000 ms to pausedDuration.
        pausedDuration += (clock.currentTimeMillis() - pausedAt);
        handler.post(tickRunnable);
    }
    
    public void setListener(TickListener listener) {
        this.listener = listener;
    }
    
    public void start() {
        pausedDuration = 0;
        startTime = clock.currentTimeMillis();
        // Posted with no delay, so the first tick reports 0 seconds.
        handler.post(tickRunnable);
    }
    
    public void stop() {
        handler.removeCallbacks(tickRunnable);
    }
    
    private long elapsedMillis(){
        // Example: start 1000, now 9000 and 3000 paused gives 5000 ms, which is 5 seconds.
        return clock.currentTimeMillis() - startTime - pausedDuration;
    }
    
    private void notifyListener(){
        if (listener != null) {
            listener.onTick((int) (elapsedMillis() / 1000));
        }
    }
}

/*
 * ThreadPoolExecutor whose worker threads wait before each task while the paused flag is true;
 * pauseLock guards the flag and the resumed condition.
 */
package app.queue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

class PausableExecutor extends ThreadPoolExecutor {

    private ReentrantLock pauseLock;
    private Condition resumed;
    private boolean paused;

    public PausableExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
        pauseLock = new ReentrantLock();
        resumed = pauseLock.newCondition();
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        pauseLock.lock();
        try {
            while (paused) {
                resumed.await();
            }
        } catch (InterruptedException e) {
            // An interrupt while waiting restores the thread's interrupt flag and lets the task
            // run rather than stay blocked.
            t.interrupt();
        } finally {
            pauseLock.unlock();
        }
    }

}

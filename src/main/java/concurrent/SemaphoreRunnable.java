/*
 * Limits how many actions are handed to the delegate at once. execute queues each action wrapped
 * together with this executor. finish hands queued entries to the delegate while a permit can be
 * taken.
 */
package concurrent;

import app.dispatch.TaskRunner;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Semaphore;

/** Runs at most N actions at once on a delegate executor. */
public final class SemaphoreRunnable implements Executor {
    public final Semaphore semaphore;
    private final Executor delegate;
    private final Queue<Runnable> queue = new ConcurrentLinkedQueue<>();

    public SemaphoreRunnable(Executor delegate, int permits) {
        this.delegate = delegate;
        // permits is the number of entries that can be handed to the delegate before any permit is
        // released.
        this.semaphore = new Semaphore(permits);
    }

    @Override
    public void execute(Runnable action) {
        queue.add(new TaskRunner(12, this, action));
        // Runs on the caller's thread, so if a permit is free the new action is dispatched right
        // away.
        finish();
    }

    public void finish() {
        // Checked again after a release, so no action queued meanwhile is left behind.
        while (!queue.isEmpty() && semaphore.tryAcquire()) {
            Runnable next = queue.poll();
            // Another thread may take the last entry between the isEmpty check and poll, so the
            // permit just taken is given back.
            if (next == null) {
                semaphore.release();
            } else {
                delegate.execute(next);
            }
        }
    }
}

/*
 * Runs actions one at a time. execute queues each action together with a ScopedTask, and no more
 * than one entry is handed to the executor at a time. The next entry goes out only when startNext
 * runs again, either from execute while idle or from ScopedTask.finish.
 */
package app.dispatch;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs actions one after another on an executor. */
public final class TaskQueue {
    private final Executor executor;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    /**
     * True from when an entry is handed to the executor until startNext finds the queue empty;
     * guarded by this object's monitor.
     */
    private boolean running;

    public TaskQueue(Executor executor) {
        this.executor = executor;
    }

    public synchronized void execute(Runnable action) {
        queue.add(new TaskRunner(0, new ScopedTask(), action));
        if (!running) {
            startNext();
        }
    }

    private synchronized void startNext() {
        Runnable next = queue.poll();
        // When the queue is empty this clears running, so the next execute dispatches its action
        // at once.
        running = next != null;
        if (running) {
            executor.execute(next);
        }
    }

    /** Starts the next queued action once the current one finishes. */
    public final class ScopedTask {
        public void finish() {
            startNext();
        }
    }
}

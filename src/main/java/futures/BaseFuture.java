/*
 * Lets a future's value be set once. A writer compare-and-sets the volatile value from null, then
 * calls complete to wake threads blocked in get. get waits while the value is null. It then throws
 * a Failure as an ExecutionException, maps NULL_VALUE to null, or returns the value.
 */
package futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** A future whose value is set once by compare and set. */
public class BaseFuture {
    /**
     * Stands for a null result, because null itself means the value is not yet set.
     */
    public static final Object NULL_VALUE = new Object();
    public static final AtomicHelper atomicHelper = new AtomicHelper();

    public volatile Object value;

    /** Sets a future's value by compare and set. */
    public static final class AtomicHelper {
        private static final AtomicReferenceFieldUpdater<BaseFuture, Object> VALUE =
                AtomicReferenceFieldUpdater.newUpdater(BaseFuture.class, Object.class, "value");

        public boolean casValue(BaseFuture future, Object expect, Object update) {
            return VALUE.compareAndSet(future, expect, update);
        }
    }

    /** The value of a future that failed. */
    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }

    public static void complete(BaseFuture future) {
        synchronized (future) {
            // notifyAll needs the future's monitor, which is also the monitor get waits on, since
            // get is synchronized.
            future.notifyAll();
        }
    }

    public synchronized Object get() throws InterruptedException, ExecutionException {
        while (value == null) {
            // Loops so that a spurious wake-up waits again.
            wait();
        }
        if (value instanceof Failure) {
            throw new ExecutionException(((Failure) value).exception);
        }
        return value == NULL_VALUE ? null : value;
    }
}

/*
 * Lets a listener fail a CallbackFuture. onError sets the future's value to a Failure only if it
 * is still unset, then wakes the threads waiting in get.
 */
package concurrent;

import futures.BaseFuture;

/** A future completed by a callback. */
public class CallbackFuture extends BaseFuture {
    /** Holds the callback that completes a future. */
    public interface FutureCallbackHolder {
    }

    /** Completes its future, or fails it with the callback's error. */
    public static final class ListenableFutureListener implements FutureCallbackHolder {
        public final CallbackFuture future;

        public ListenableFutureListener(CallbackFuture future) {
            this.future = future;
        }

        public void onError(Exception error) {
            // If another result already won the compare-and-set, the error is dropped and no
            // waiter is woken.
            if (atomicHelper.casValue(future, null, new Failure(error))) {
                complete(future);
            }
        }
    }
}

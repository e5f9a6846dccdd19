package concurrent;

import futures.BaseFuture;

/** A future completed by a callback. */
public class CallbackFuture extends BaseFuture {
    public interface FutureCallbackHolder {
    }

    public static final class ListenableFutureListener implements FutureCallbackHolder {
        public final CallbackFuture this$0;

        public ListenableFutureListener(CallbackFuture future) {
            this$0 = future;
        }

        public void onError(Exception error) {
            if (atomicHelper.casValue(this$0, null, new Failure(error))) {
                complete(this$0);
            }
        }
    }
}

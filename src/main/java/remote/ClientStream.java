/*
 * Models a backend stream only by its StreamState: start sets Open, stop sets Initial, and close
 * sets whatever final state it is given.
 */
package remote;

import rpc.NetworkStatus;

/** A stream to the backend, which is not rebuilt: only its state is kept. */
public class ClientStream {
    public StreamState state = StreamState.Initial;

    public void start() {
        state = StreamState.Open;
    }

    public void stop() {
        state = StreamState.Initial;
    }

    /**
     * Only Open counts, so both Initial and Error read as not started.
     */
    public boolean isStarted() {
        return state == StreamState.Open;
    }

    /**
     * The status is not used here; only the given final state is stored, for example Error.
     */
    public void close(StreamState finalState, NetworkStatus status) {
        state = finalState;
    }

    /** Handles the server closing its stream. */
    public static final class StreamCloseHandler {
        public final ClientStream stream;

        public StreamCloseHandler(ClientStream stream) {
            this.stream = stream;
        }
    }
}

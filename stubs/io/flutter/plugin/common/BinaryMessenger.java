// Stands in for the Flutter engine's messenger type; the engine (the host) hands in the messenger.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/** Sends binary messages on named channels. */
public interface BinaryMessenger {
    /** Receives the answer to a message. */
    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    /** The queue that handles a channel's messages. */
    interface TaskQueue {
    }

    void send(String channel, ByteBuffer message, BinaryReply callback);
}

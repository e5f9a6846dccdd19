// Stands in for the Flutter engine's messenger type; the engine hands in the messenger.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/** Sends binary messages on named channels. */
public interface BinaryMessenger {
    /** Takes the reply to a message. */
    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    /** The queue a channel's handlers run on. */
    interface TaskQueue {
    }

    /**
     * Only sending is declared; the engine's messenger also registers handlers.
     */
    void send(String channel, ByteBuffer message, BinaryReply callback);
}

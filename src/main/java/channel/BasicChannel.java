/*
 * Sends typed messages over a named channel. send encodes the message with the codec and passes
 * the bytes to the messenger under the channel name. It decodes the reply bytes with the same
 * codec before handing them to the callback.
 */
package channel;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

/** A named channel that sends messages encoded by its codec. */
public final class BasicChannel<T> {
    /** Takes the decoded reply to a message. */
    public interface Reply<T> {
        void reply(T reply);
    }

    private final BinaryMessenger messenger;
    private final String name;
    private final MessageCodec<T> codec;

    public BasicChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec, BinaryMessenger.TaskQueue taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(T message, Reply<T> callback) {
        // The callback is called for every reply without a null check, so it must not be null.
        messenger.send(name, codec.encodeMessage(message), reply -> callback.reply(codec.decodeMessage(reply)));
    }
}

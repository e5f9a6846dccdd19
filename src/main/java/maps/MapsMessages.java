/*
 * Defines the maps plugin's message types and codec. CallbackCodec turns any message into bytes
 * with Java object serialisation and turns reply bytes back into objects. MapsCallbackApi holds
 * the messenger and channel suffix used for calls to Dart. Every message must therefore be
 * Serializable, as TilePoint is.
 */
package maps;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;

/** The messages of the maps plugin to its Dart side. */
public final class MapsMessages {
    /** A tile's position in the grid. */
    public static final class TilePoint implements Serializable {
        public final long x;
        public final long y;

        public TilePoint(long x, long y) {
            this.x = x;
            this.y = y;
        }
    }

    /** Where calls to the Dart side are sent. */
    public static final class MapsCallbackApi {
        public final BinaryMessenger messenger;
        public final String channelSuffix;

        public MapsCallbackApi(BinaryMessenger messenger, String channelSuffix) {
            this.messenger = messenger;
            this.channelSuffix = channelSuffix;
        }
    }

    /** Encodes messages to the Dart side and decodes their replies. */
    public static final class CallbackCodec implements MessageCodec<Object> {
        /**
         * The codec keeps no state, so one shared instance serves every channel.
         */
        public static final CallbackCodec INSTANCE = new CallbackCodec();

        @Override
        public ByteBuffer encodeMessage(Object message) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(message);
            } catch (IOException e) {
                // Wraps the checked IOException, which encodeMessage cannot declare; a
                // non-serialisable message fails here.
                throw new UncheckedIOException(e);
            }
            // The stream has already been closed by the try block, so its buffered data is flushed
            // before the bytes are copied.
            return ByteBuffer.wrap(bytes.toByteArray());
        }

        @Override
        public Object decodeMessage(ByteBuffer message) {
            if (message == null) {
                // A null buffer decodes to null without reading anything.
                return null;
            }
            byte[] bytes = new byte[message.remaining()];
            // Reads from the current position to the limit, advancing the buffer's position.
            message.get(bytes);
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
                return in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                // Unreadable bytes and unknown classes both surface as IllegalArgumentException.
                throw new IllegalArgumentException(e);
            }
        }
    }
}

// Stands in for the Flutter engine's codec type.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/** Encodes and decodes channel messages. */
public interface MessageCodec<T> {
    ByteBuffer encodeMessage(T message);

    T decodeMessage(ByteBuffer message);
}

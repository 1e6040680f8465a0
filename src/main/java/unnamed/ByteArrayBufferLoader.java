/*
 * Wraps the given byte array in a ByteBuffer without copying it, ignoring the decode options.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class ByteArrayBufferLoader implements Decoder<byte[], ByteBuffer> {
    @Override // unnamed.Decoder
    public ByteBuffer decode(byte[] bytes, DecodeOptions options) {
        return ByteBuffer.wrap(bytes);
    }
}

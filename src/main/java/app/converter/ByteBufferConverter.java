/*
 * Turns a byte array into a ByteBuffer that wraps it without copying; the options argument is
 * ignored.
 */
package app.converter;

import coil.request.Options;

import java.nio.ByteBuffer;

public final class ByteBufferConverter implements Converter<byte[], ByteBuffer> {

    @Override
    public final ByteBuffer convert(byte[] data, Options options) {
        return ByteBuffer.wrap(data);
    }

}

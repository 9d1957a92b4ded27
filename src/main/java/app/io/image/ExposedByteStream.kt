package app.io.image

import java.io.ByteArrayOutputStream

/**
 * Initial capacity is 8193 bytes.
 */
class ExposedByteStream : ByteArrayOutputStream(8193) {
    /** Returns the internal buffer without copying it. */
    fun buffer(): ByteArray {
        // The array can be longer than size(); only the first size() bytes hold written data.
        return buf
    }
}

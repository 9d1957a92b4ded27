package streams

import java.io.IOException
import java.io.InputStream

object StreamUtils {
    /** Releases a stream: closes it, ignoring a failure to close. */
    fun closeQuietly(stream: InputStream) {
        try {
            stream.close()
        } catch (e: IOException) {
            // Nothing more can be done with a stream that fails to close
        }
    }
}

package app.tasks

import com.fm.radio.liveRadio.stations.core.services.MediaService
import java.io.InputStream
import streams.StreamUtils

/**
 * Runs one release step off the calling thread: kind 0 treats target as an InputStream, and any
 * other kind treats it as a MediaService.
 */
class ReleaseTask(
    val target: Any,val kind:Int
) : Runnable {
    override fun run() {
       when(kind){
           0 -> StreamUtils.closeQuietly(target as InputStream)
           else -> {
               // Releases the cache once: stores its index and unlocks its folder
               (target as MediaService).simpleCache.release()
           }
       }
    }
}

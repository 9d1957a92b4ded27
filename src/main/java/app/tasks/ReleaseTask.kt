package app.tasks

import com.fm.radio.liveRadio.stations.core.services.MediaService
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.IOException
import java.io.InputStream
import logging.Log2 as Logger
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
           0 -> StreamUtils.process(target as InputStream)
           else -> {
               val cache = (target as MediaService).simpleCache
               // Releases the cache once: clears it, stores its index and unlocks its folder
               synchronized(cache) {
                   // The flag checked here is set in the finally block, so a second run does
                   // nothing even if storing the index failed.
                   if (!cache.h) {
                       cache.d.clear()
                       cache.p()
                       try {
                           cache.c.f()
                       } catch (e: IOException) {
                           Logger.error("SimpleCache", "Storing index file failed", e)
                       } finally {
                           val cacheDir = cache.a
                           synchronized(SimpleCache::class.java) {
                               SimpleCache.j.remove(cacheDir.absoluteFile)
                           }
                           cache.h = true
                       }
                   }
               }
           }
       }
    }
}

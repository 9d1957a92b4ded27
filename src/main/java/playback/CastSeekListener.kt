/*
 * Writes the cast device's reply to a seek command to the log; nothing else reacts to it, so a
 * failed seek shows up only there.
 */
package playback

import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import com.fm.radio.liveRadio.stations.core.log

/** The cast device's answer to "seek". */
class CastSeekListener : ResponseListener<Any?> {
    override fun onSuccess(response: Any?) {
        log("Cast seek: done")
    }

    override fun onError(error: ServiceCommandError?) {
        // If the error or its message is null, the log line reads "null".
        log("Cast seek failed: ${error?.message}")
    }
}

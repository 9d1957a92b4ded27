/*
 * Writes the cast device's reply to a play command to the log; nothing else reacts to it, so a
 * failed play shows up only there.
 */
package playback

import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import com.fm.radio.liveRadio.stations.core.log

/** The cast device's answer to "play". */
class CastPlayListener : ResponseListener<Any?> {
    override fun onSuccess(response: Any?) {
        log("Cast play: done")
    }

    override fun onError(error: ServiceCommandError?) {
        // If the error or its message is null, the log line reads "null".
        log("Cast play failed: ${error?.message}")
    }
}

/*
 * Relays the system volume-change broadcast as an app-specific action through BroadcastSender.
 */
package com.fm.radio.liveRadio.stations.core.broadcasts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import broadcast.BroadcastSender

class VolumeChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Other actions, a null intent or a null context send nothing.
        if (intent?.action == "android.media.VOLUME_CHANGED_ACTION") {
            context?.let {
                BroadcastSender.send("com.fm.radio.liveRadio.stations.volumechanged", it)
            }
        }
    }
}

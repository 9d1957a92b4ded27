/*
 * Reacts to the sleep-timer alarm broadcast by showing a toast, then marking the shared media
 * service as not playing and stopping it.
 */
package com.fm.radio.liveRadio.stations.core.broadcasts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor
import com.fm.radio.liveRadio.stations.core.showToast

class AlarmBroadcast : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let { showToast(it, it.getString(R.string.the_media_playback_stopped_as_the_sleep_timer_ended)) }
        // With no service held by the accessor, both calls below are skipped.
        val service = MediaServiceAccessor.service
        service?.isPlaying = false
        service?.stopService()
    }
}

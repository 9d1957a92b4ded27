package com.fm.radio.liveRadio.stations

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.connectsdk.device.StandInTv
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Casting the current station to the stand-in TV, the next one after it, and back. */
@RunWith(RobolectricTestRunner::class)
class CastTest {

    @Test
    fun choosingTheDeviceSendsTheTrackAndDisconnectReturnsToThePhone() {
        // StandInTv.INSTANCE is a shared object, so it is reset before casting starts.
        StandInTv.INSTANCE.reset()
        val activity = TestApp.startMain().get()
        // Clicking the row at adapter position 1 starts that station, which makes the service
        // busy.
        activity.findViewById<RecyclerView>(R.id.stationsRV).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(awaitPlayer { MediaServiceAccessor.isBusy() })
        val castButton = activity.findViewById<View>(R.id.playerFragmentContainer).findViewById<View>(R.id.castingTVIcon)
        tapGuarded(castButton)
        TestApp.settle(500)
        val devices = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(com.connectsdk.R.id.devicesList).getChildAt(0) as ListView
        assertEquals(StandInTv.DEVICE, devices.getItemAtPosition(0))
        devices.performItemClick(devices.getChildAt(0), 0, 0)
        val service = MediaServiceAccessor.service!!
        assertTrue(awaitPlayer { StandInTv.INSTANCE.mediaUrl != null })
        assertEquals(MediaServiceAccessor.getCurrentTrack()!!.stream, StandInTv.INSTANCE.mediaUrl)
        assertEquals("audio/*", StandInTv.INSTANCE.mimeType)
        assertTrue(service.mediaCastPlay)
        // While casting, the local ExoPlayer is held at volume 0.
        assertEquals(0f, service.exoPlayer.volume)
        // Next puts the new current track on the device
        activity.findViewById<View>(R.id.playerFragmentContainer).findViewById<View>(R.id.btnNext).performClick()
        // Next moves from the station at index 1 to index 2, and the device's URL must follow it.
        assertTrue(awaitPlayer { MediaServiceAccessor.getCurrentTrackIndex() == 2 && StandInTv.INSTANCE.mediaUrl == MediaServiceAccessor.getCurrentTrack()!!.stream })
        tapGuarded(castButton)
        TestApp.settle(300)
        assertFalse(service.mediaCastPlay)
        assertEquals(1f, service.exoPlayer.volume)
    }
}

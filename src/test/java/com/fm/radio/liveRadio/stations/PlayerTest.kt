/*
 * Exercises the playback service through MainActivity's player sheet and MediaServiceAccessor
 * under Robolectric, where the main looper and the clock move only when the test advances them.
 * awaitPlayer advances them in 50 ms steps until a condition holds. settled checks that the
 * service is ready or ended and not buffering, and broadcasts counts the app's intents recorded by
 * the shadow application. Tests start playback with tapStation or playLastEpisode and then drive
 * the sheet's buttons, slider, heart and sleep timer, media button broadcasts and the audio focus
 * listener. They check the accessor's index and playing state and the favourite stores.
 */
package com.fm.radio.liveRadio.stations

import android.app.Activity
import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.media.MediaButtonReceiver
import com.fm.radio.liveRadio.stations.core.services.MediaService
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor
import com.google.android.material.slider.Slider
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The sheet's player over the playback service (audio focus, release at destroy), with the stand-in's streams (a station's live, an episode a minute long). */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    /**
     * Read on each use, so every test sees its own application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun tappedStationReachesThePlayingState() {
        var seen = ""
        val activity = TestApp.startMain().get()
        // The receiver is registered before the tap so the first ready broadcast is caught, and it
        // records the playing flag, whether the button shows ic_stop, and the title at that
        // moment.
        onBroadcast("playerready") {
            val button = player(activity).findViewById<ImageView>(R.id.btnPlayPause)
            seen = "${MediaServiceAccessor.isPlaying()} ${shadowOf(button.drawable).createdFromResId == R.drawable.ic_stop} " +
                player(activity).findViewById<TextView>(R.id.stationNameTextId).text
        }
        tapStation(activity, 1)
        // A non-empty string means the ready broadcast has arrived.
        assertTrue(awaitPlayer { seen.isNotEmpty() })
        assertEquals("true true Metro News Talk", seen)
        // A station is live: it goes on playing as the clock moves on
        assertTrue(awaitPlayer { MediaServiceAccessor.service!!.exoPlayer.currentPosition >= 1000 } && MediaServiceAccessor.isPlaying())
    }

    @Test
    fun nextAndPreviousMoveTheIndexAndStopAtTheEnds() {
        val activity = playStation(0)
        fun press(id: Int, index: Int) {
            player(activity).findViewById<View>(id).performClick()
            TestApp.settle(200)
            assertTrue("index $index", awaitPlayer { settled() && MediaServiceAccessor.getCurrentTrackIndex() == index })
        }
        // Previous at index 0 leaves the index at 0.
        press(R.id.btnPrevious, 0)
        // Three Next presses step the index through 1, 2 and 3.
        repeat(3) { press(R.id.btnNext, it + 1) }
        // A further Next keeps the index at 3, and the button is then disabled, so index 3 is the
        // queue's last track.
        press(R.id.btnNext, 3)
        assertFalse(player(activity).findViewById<View>(R.id.btnNext).isEnabled)
        press(R.id.btnPrevious, 2)
        assertEquals("Rock 'n' Roll FM", player(activity).findViewById<TextView>(R.id.stationNameTextId).text.toString())
    }

    @Test
    fun sleepTimerAlarmStopsPlayback() {
        val activity = playStation(1)
        // Waits for exactly one ready broadcast, so the timer is set on a playing station.
        assertTrue(awaitPlayer { broadcasts("playerready") == 1 })
        // The timer icon takes one tap a second, so the guard is reset first.
        tapGuarded(player(activity).findViewById(R.id.timerIcon))
        val dialog = ShadowDialog.getLatestDialog()
        val options = dialog.findViewById<RecyclerView>(R.id.timerRV)
        // The dialog's list is measured and laid out by hand so a view holder exists at position
        // 0.
        options.measure(0, 0); options.layout(0, 0, 600, 600)
        options.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        dialog.findViewById<View>(R.id.selectButton).performClick()
        // the track info moves up beside the countdown, and back to its place when the timer ends
        val info = listOf(R.id.middle, R.id.stationIconContainer, R.id.stationNameTextId, R.id.stationDescTextId).map { player(activity).findViewById<View>(it) }
        // Two seconds of looper time let the move-up finish before translations are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(listOf(-40f, -40f, -40f, -40f), info.map { it.translationY })
        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).peekNextScheduledAlarm()!!
        // The first option schedules the alarm 15 × 60 × 1000 = 900000 ms ahead, allowing 5000 ms
        // either way.
        assertEquals(15 * 60 * 1000.0, (alarm.triggerAtTime - System.currentTimeMillis()).toDouble(), 5000.0)
        // Sending the alarm's PendingIntent ends the timer at once instead of waiting out the
        // delay.
        alarm.operation!!.send()
        TestApp.settle(300)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(listOf(0f, 0f, 0f, 0f), info.map { it.translationY })
        // The timer's end empties the queue, stops the player and shows the stopped toast.
        assertEquals(0, MediaServiceAccessor.getQueueSize())
        assertFalse(MediaServiceAccessor.isPlaying() || MediaServiceAccessor.service!!.exoPlayer.playWhenReady)
        assertEquals(app.getString(R.string.the_media_playback_stopped_as_the_sleep_timer_ended), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun heartStoresAndRemovesTheStation() {
        val activity = playStation(1)
        val store = (app as InternetRadio).component.radioRepositoryProvider.get()
        // The store's current stations are read as a list of titles for each check.
        heartTogglesIn(activity) { runBlocking { store.observeChannels().first() }.map { it.title } }
    }

    @Test
    fun heartStoresAndRemovesTheEpisode() {
        val activity = playLastEpisode()
        val store = (app as InternetRadio).component.podcastRepositoryProvider.get()
        heartTogglesIn(activity) { runBlocking { store.observePodcasts().first() }.map { it.title } }
    }

    @Test
    fun aTapOnTheEpisodeSliderSeeksOnce() {
        val activity = playLastEpisode()
        // the player has shown the episode more than once (ready, then its track info)
        assertTrue(awaitPlayer { broadcasts("playerready") >= 1 && broadcasts("metachanged") >= 1 })
        // Only discontinuities caused by a seek are counted.
        var seeks = 0
        MediaServiceAccessor.service!!.exoPlayer.addListener(object : Player.Listener {
            override fun onPositionDiscontinuity(old: Player.PositionInfo, new: Player.PositionInfo, reason: Int) {
                if (reason == Player.DISCONTINUITY_REASON_SEEK) seeks++
            }
        })
        val slider = player(activity).findViewById<Slider>(R.id.progressBar)
        // A down and an up at the same point 50 ms apart make a tap at 75% of the slider's width.
        val x = slider.width * 0.75f
        val y = slider.height / 2f
        val now = SystemClock.uptimeMillis()
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        // On an episode a minute long, 75% is 45000 ms, which passes the 30000 ms threshold.
        assertTrue(awaitPlayer { settled() && MediaServiceAccessor.getCurrentPosition() > 30_000 })
        // Exactly one seek means the tap did not seek on both down and up.
        assertEquals(1, seeks)
    }

    /** MainActivity with the last of the Latest episodes tapped and ready. */
    private fun playLastEpisode(): Activity {
        val activity = TestApp.startMain().get()
        activity.findViewById<View>(R.id.podcastFragment2).performClick()
        val latest = { activity.findViewById<RecyclerView>(R.id.latestRV) }
        // Waits until the Latest list holds more than one episode.
        assertTrue(awaitPlayer { (latest()?.adapter?.itemCount ?: 0) > 1 })
        val last = latest().adapter!!.itemCount - 1
        // The last row is scrolled into view so its view holder exists to be tapped.
        latest().scrollToPosition(last)
        assertTrue(awaitPlayer { latest().findViewHolderForAdapterPosition(last) != null })
        latest().findViewHolderForAdapterPosition(last)!!.itemView.performClick()
        // The queue's index must equal the tapped list position, with the type switched to
        // episodes.
        assertTrue(awaitPlayer { MediaServiceAccessor.getRadioType() == "episodes" && MediaServiceAccessor.getCurrentTrackIndex() == last && settled() })
        return activity
    }

    /** The heart saves the current track in the given store and takes it out again. */
    private fun heartTogglesIn(activity: Activity, stored: () -> List<String>) {
        val heart = player(activity).findViewById<View>(R.id.favoriteIcon)
        val title = MediaServiceAccessor.getCurrentTrack()!!.title
        heart.performClick()
        // The first tap stores only the current title and selects the heart; the second empties
        // the store and clears the selection.
        assertTrue(awaitPlayer { stored() == listOf(title) && heart.isSelected })
        heart.performClick()
        assertTrue(awaitPlayer { stored().isEmpty() && !heart.isSelected })
    }

    @Test
    fun headsetClickTogglesPlayback() {
        playStation(1)
        assertTrue(awaitPlayer { broadcasts("playerready") == 1 })
        // A headset hook key-down is sent straight to MediaButtonReceiver by its class.
        val key = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)
        val click = { app.sendBroadcast(Intent(Intent.ACTION_MEDIA_BUTTON).setClass(app, MediaButtonReceiver::class.java).putExtra(Intent.EXTRA_KEY_EVENT, key)) }
        click()
        // The first click pauses playback.
        assertTrue(awaitPlayer { !MediaServiceAccessor.isPlaying() })
        click()
        // The second click resumes it, raising a second ready broadcast.
        assertTrue(awaitPlayer { broadcasts("playerready") == 2 })
    }

    @Test
    fun lostAudioFocusStopsTheStationAndLeavesTheFocusToTheOtherApp() {
        playStation(1)
        assertTrue(awaitPlayer { broadcasts("playerready") == 1 })
        val audio = shadowOf(app.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
        val request = audio.lastAudioFocusRequest
        // The last focus request's own listener is told of a permanent loss.
        request.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        TestApp.settle(300)
        assertFalse(MediaServiceAccessor.isPlaying())
        // The same request is still the last one, so no new focus was requested after the loss.
        assertSame(request, audio.lastAudioFocusRequest)
    }

    @Test
    fun aDestroyedServiceReleasesItsPlayerAndCanBeCreatedAgain() {
        // The service is created on its own, without any activity.
        val service = Robolectric.buildService(MediaService::class.java).create()
        val playback = service.get().exoPlayer.playbackLooper.thread
        service.destroy()
        // Destroying the service must end its player's playback thread.
        assertTrue(awaitPlayer { !playback.isAlive })
        // A second service can be created and destroyed after the first released its player.
        Robolectric.buildService(MediaService::class.java).create().destroy()
    }

    /** MainActivity on the Radio tab with the station at the given row tapped. */
    private fun playStation(position: Int): Activity = TestApp.startMain().get().also { tapStation(it, position) }

    private fun tapStation(activity: Activity, position: Int) {
        activity.findViewById<RecyclerView>(R.id.stationsRV).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Waits until the accessor reports the tapped row's index and isBusy is true.
        assertTrue(awaitPlayer { MediaServiceAccessor.getCurrentTrackIndex() == position && MediaServiceAccessor.isBusy() })
    }

    /**
     * Counts recorded broadcasts whose action is the app's package prefix plus the given name.
     */
    private fun broadcasts(action: String) = shadowOf(app).broadcastIntents.count { it.action == "com.fm.radio.liveRadio.stations.$action" }

    /**
     * Registers an exported receiver on the application for the prefixed action, running the block
     * on each broadcast.
     */
    private fun onBroadcast(action: String, run: () -> Unit) = ContextCompat.registerReceiver(app, object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = run()
    }, IntentFilter("com.fm.radio.liveRadio.stations.$action"), ContextCompat.RECEIVER_EXPORTED)

    /**
     * The sheet's player view, under which the player's buttons are looked up.
     */
    private fun player(activity: Activity): View = activity.findViewById(R.id.playerFragmentContainer)
}

/** The service has the current track ready (or played out), not buffering. */
internal fun settled() = MediaServiceAccessor.service!!.let { !it.isBuffering && it.exoPlayer.playbackState in listOf(Player.STATE_READY, Player.STATE_ENDED) }

/**
 * Waits up to the given time for the player, the app's clock going on with it: under Robolectric it
 * stands still otherwise, and ExoPlayer's playback thread only works as it moves.
 */
internal fun awaitPlayer(millis: Long = 8000, done: () -> Boolean): Boolean {
    // The limit is measured in wall-clock time, while each loop advances the main looper 50 ms and
    // lets TestApp settle 50 ms.
    val end = System.currentTimeMillis() + millis
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        TestApp.settle(50)
    }
    // done() is checked once more, so a condition met on the last step still counts.
    return done()
}

/** Taps a button that takes one tap a second (isClickAllowed), whose last tap may be from another test's clock. */
internal fun tapGuarded(button: View) {
    // Sets the static lastAllowedClick to Long.MIN_VALUE / 2, far in the past; halving keeps now
    // minus that value from overflowing, since now + 2^62 fits in a Long.
    Class.forName("com.fm.radio.liveRadio.stations.core.ExtensionsKt").getDeclaredField("lastAllowedClick")
        .apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
    button.performClick()
}

/*
 * Plays a queue of radio stations or podcast episodes as a bound media service that moves into the
 * foreground once something has played. The session callbacks (play, pause, stop, skip, seek) are
 * the main path. Start-command actions, the Bluetooth, headset and network receivers and the
 * public methods mostly route into them. In turn they drive the ExoPlayer, the session's playback
 * state, the notification and app-wide broadcasts. The player listener answers ready, buffering,
 * ended and error states by updating metadata, the notification and audio focus. The flags
 * isPlaying, isBuffering, isPlayerSleep and isPrepared are shared state that most paths read and
 * write. When a cast device is connected, the same commands are repeated on its media control and
 * the phone is muted.
 */
package com.fm.radio.liveRadio.stations.core.services

import app.media.AudioFocusListener as AudioFocusHandler
import app.media.MediaButtonReceiver as MediaButtonIntentReceiver
import app.tasks.ReleaseTask as ServiceTask
import app.BaseApplication
import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.ServiceCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ServiceLifecycleDispatcher
import androidx.lifecycle.lifecycleScope
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import androidx.media.MediaBrowserServiceCompat
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.connectsdk.discovery.CapabilityFilter
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.command.ServiceCommandError
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.broadcasts.VolumeChangeReceiver
import com.fm.radio.liveRadio.stations.core.isNetworkConnected
import com.fm.radio.liveRadio.stations.core.log
import com.fm.radio.liveRadio.stations.core.logWithTag
import com.fm.radio.liveRadio.stations.core.queryCatalogue
import com.fm.radio.liveRadio.stations.core.updateCatalogue
import com.fm.radio.liveRadio.stations.domain.models.Track
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ExoPlayerLibraryInfo
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import di.ServiceDependency
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import notifications.NotificationImageTarget
import notifications.PlayingNotification
import org.json.JSONObject
import playback.BaseMediaService
import playback.CastPauseListener
import playback.CastPlayListener
import playback.CastSeekListener
import storage.TinyDB
import java.io.File
import javax.inject.Inject
import kotlin.math.abs
import com.fm.radio.liveRadio.stations.core.services.ProgressHandler as SeekProgressHelper

/**
 * The ServiceLifecycleDispatcher must see each service callback before super is called. That keeps
 * lifecycleScope coroutines tied to the service and cancelled once it is destroyed.
 */
class MediaService : BaseMediaService(), LifecycleOwner, SeekProgressHelper.ProgressCallback, ConnectableDeviceListener {

    /**
     * Clears the cast flag, so play, pause, stop and seek are no longer repeated on the device.
     * The volume change is posted because the player was built on the main looper and is used from
     * there.
     */
    override fun onDeviceDisconnected(device: ConnectableDevice) {
        mediaCastPlay = false
        // Playback is heard on the phone again
        Handler(Looper.getMainLooper()).post { exoPlayer.volume = 1f }
    }

    /**
     * The chosen device is connected: its media control takes play/pause/seek, the phone goes
     * silent, and the UI is told (mediacaststart) to send it the current track.
     */
    override fun onDeviceReady(device: ConnectableDevice) {
        // Everything is posted to the main looper, so the player and cast fields are changed on
        // the same thread as the session callbacks.
        Handler(Looper.getMainLooper()).post {
            mDevice = device
            // Null when the device offers no media control; the later
            // mMediaControl?.play/pause/seek calls then do nothing.
            mMediaControl = device.getCapability(MediaControl::class.java)
            mediaCastPlay = true
            exoPlayer.volume = 0f
            sendAction("com.fm.radio.liveRadio.stations.mediacaststart")
        }
    }

    /**
     * Only logged; mediaCastPlay and the player volume keep their values.
     */
    override fun onConnectionFailed(device: ConnectableDevice, error: ServiceCommandError) {
        log("Cast connection failed: ${error.message}")
    }

    /**
     * Its preferences receive current_track_index after each play request.
     */
    @Inject
    lateinit var tinyDB: TinyDB
    /**
     * Handler-based helper. Message 1 is scheduled by resumePlayback after refreshDelay and
     * removed by pausePlayback.
     */
    private lateinit var seekProgressHelper: SeekProgressHelper
    private var mediaSession: MediaSessionCompat? = null
    lateinit var exoPlayer: ExoPlayer
    /**
     * Index into queue. It can be set out of range, so currentTrack and playIfValid check it
     * before use.
     */
    var currentIndex: Int = 0
    private var mediaCastInit: Boolean = false
    /**
     * True after pause or stop. For episodes it makes a toggle resume instead of pause, and while
     * it is true STATE_READY leaves the notification and session state alone.
     */
    var isPlayerSleep: Boolean = false
    /**
     * True from onDeviceReady until a disconnect or stopService. While true, play, pause, stop and
     * seek are also sent to mMediaControl.
     */
    var mediaCastPlay: Boolean = false
    private var currentDeviceName: String = "None"
    private var lastUpdateTime: Long = 0
    @Inject
    lateinit var notificationManager: NotificationManager
    /**
     * Set once startForeground has run, so later updates only re-post notification 2; stopService
     * clears it.
     */
    private var isForeground: Boolean = false
    var isPlaying: Boolean = false
    lateinit var audioManager: AudioManager
    var isBuffering: Boolean = false
    /**
     * These three flags keep each receiver registered at most once and let onDestroy unregister
     * only what was registered.
     */
    private var bluetoothRegistered: Boolean = false
    private var headsetRegistered: Boolean = false
    private var networkRegistered: Boolean = false
    private lateinit var cacheDataSourceFactory: CacheDataSource.Factory
    private lateinit var dataSourceFactory: DefaultHttpDataSource.Factory
    lateinit var simpleCache: SimpleCache
    /**
     * Set when onPlay hands a new source to the player and cleared only by onStop or stopService.
     * While it or isPlaying is true, onPlay takes its restart/toggle branch instead of preparing.
     */
    private var isPrepared: Boolean = false

    private var mDiscoveryManager: DiscoveryManager? = null
    private var mDevice: ConnectableDevice? = null
    private var mMediaControl: MediaControl? = null


    @Inject
    lateinit var playingNotification: PlayingNotification
    private val lifecycleDispatcher = ServiceLifecycleDispatcher(this)
    /**
     * Passed to discovery in onCreate together with displayCapabilities.
     */
    private val playCapabilities = CapabilityFilter(
        "MediaPlayer.Play.Audio",
        "MediaControl.Any",
        "VolumeControl.UpDown"
    )
    private val displayCapabilities = CapabilityFilter(
        "MediaPlayer.Display.Image"
    )

    /**
     * Tracks in play order; cleared by stopService.
     */
    val queue = ArrayList<Track>()
    /**
     * Stays -1 until the first fresh start in onPlay sets it to 2. Before that updateNotification
     * posts nothing, and stopService sets it back to -1.
     */
    private var notificationId = -1
    private val binder: IBinder = LocalBinder()
    /**
     * The code branches on "radios" and "episodes". Radios restart on a second play; episodes
     * pause/resume on play and advance when a track ends. Any other value takes neither branch.
     */
    var mode: String = "radios"
    /**
     * Music-stream volume, first set in onCreate and refreshed by getCurrentVolume.
     */
    val currentVolume: MutableLiveData<Int> = MutableLiveData<Int>()
    /**
     * Advertised with every playback state sent to the session, whatever the state is.
     */
    private val playbackActions = (PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_PAUSE or
            PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
            PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SEEK_TO or
            PlaybackStateCompat.ACTION_PLAY_PAUSE)
    /**
     * Registered in onCreate without a flag and unregistered in onDestroy.
     */
    private val volumeReceiver = VolumeChangeReceiver()
    private val volumeFilter = IntentFilter().apply {
        addAction("android.media.VOLUME_CHANGED_ACTION")
    }

    @Inject
    lateinit var serviceDependency: ServiceDependency


    /*AudioFocus Implementation*/
    private val mAudioFocusListener = AudioFocusHandler(this)
    private val mAudioAttributes = AudioAttributesCompat.Builder().setContentType(
        AudioAttributesCompat.CONTENT_TYPE_MUSIC).build()
    /**
     * One request object is reused, so abandonAudioFocus releases exactly what requestAudioFocus
     * asked for. Focus changes reach the listener on the main looper.
     */
    private val mAFRequest = AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
        .setOnAudioFocusChangeListener(mAudioFocusListener, Handler(Looper.getMainLooper()))
        .setAudioAttributes(mAudioAttributes)
        .build()

    private val playerListener = object : Player.Listener {

        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                // Audio focus is requested here, once the stream is ready, rather than when play
                // is pressed.
                Player.STATE_READY -> {
                    updateMetadata(currentTrack, false)
                    isBuffering = false
                    isPlaying = true
                    sendBroadcast(Intent("com.fm.radio.liveRadio.stations.playerready"))
                    // After a pause or stop, a later READY keeps the notification and session
                    // state as pause/stop left them.
                    if (!isPlayerSleep) {
                        updatePlaybackState(currentPosition)
                        updateNotification()
                        // Slot 1 of the notification actions is the play/pause action. Every path
                        // writes it with playPauseAction(true) while playing and (false)
                        // otherwise.
                        playingNotification.mActions[1] = playingNotification.playPauseAction(true)
                    }
                    requestAudioFocus()
                }
                // The artist line shows the buffering text. Because isBuffering is now true,
                // updatePlaybackState reports PAUSED even while isPlaying is set.
                Player.STATE_BUFFERING -> {
                    updateMetadata(currentTrack, true)
                    isBuffering = true
                    updatePlaybackState(currentPosition)
                    sendBroadcast(Intent("com.fm.radio.liveRadio.stations.buffering"))
                }
                Player.STATE_IDLE -> sendBroadcast(
                    Intent("com.fm.radio.liveRadio.stations.playeridle")
                )
                // Position -1 is PlaybackStateCompat's unknown position. stopPlayer clears
                // isPrepared, so for episodes the skip below prepares the next track fresh. On the
                // last episode onSkipToNext seeks to 0 instead.
                Player.STATE_ENDED -> {
                    isBuffering = false
                    isPlayerSleep = false
                    isPlaying = false
                    updatePlaybackState(-1)
                    stopPlayer()
                    abandonAudioFocus()
                    sendBroadcast(Intent("com.fm.radio.liveRadio.stations.playerended"))
                    if ("episodes" == mode) skipToNextTrack()
                }
            }
        }

        // Flags are reset and the player stopped only if playback was marked as playing. The three
        // broadcasts go out in every case.
        override fun onPlayerError(error: PlaybackException) {
            if (isPlaying) {
                isPlayerSleep = false
                isPlaying = false
                isBuffering = false
                stopPlayer()
            }
            sendBroadcast(Intent("com.fm.radio.liveRadio.stations.metachanged"))
            sendBroadcast(Intent("com.fm.radio.liveRadio.stations.playerended"))
            sendBroadcast(Intent("com.fm.radio.liveRadio.stations.playererror"))
            // Only a non-empty message is stored. A "Source error" while a network is connected is
            // taken as a stream fault, and the catalogue entry's active count is lowered.
            if (!error.localizedMessage.isNullOrEmpty()) {
                errorMessage = error.localizedMessage ?: ""
                // Station 22702 is never deactivated on a source error
                if (("Source error" == error.localizedMessage) and isNetworkConnected() && currentTrack.id != 22702)
                    updateChannelIfActive()
            }
            updateMetadata(currentTrack, false)
            abandonAudioFocus()
        }


    }
    /**
     * Added to the IO coroutines below, so a failing database or catalogue call is handled there
     * instead of crashing the process.
     */
    private val exceptionHandler = MediaServiceExceptionHandler()
    var errorMessage: String = ""

    var isSleepTimerActive: Boolean = false
    var sleepTimerSeconds: Long = 0L
    var sleepTimerValue: String = "None"

    /**
     * Media buttons, session controllers and most internal paths (playIfValid, pausePlayback,
     * stopPlayer, skips) end in these callbacks. resumePlayback is the exception and drives the
     * player directly.
     */
    private val sessionCallback = object : MediaSessionCompat.Callback() {
        override fun onPlay() {
            try {
                // A track with an empty title is not played. An index outside the queue throws and
                // ends in the catch below.
                if ("" == queue[currentIndex].title) return
                val audioUrl = queue[currentIndex].stream
                val mediaItem = MediaItem.Builder().setUri(audioUrl).build()

                // Every source reads through the SimpleCache-backed factory, with the HTTP source
                // behind it.
                val source = ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(mediaItem)

                // Fresh start: nothing marked as playing and no source prepared.
                if (!isPlaying && !isPrepared) {

                    exoPlayer.setMediaSource(source)
                    exoPlayer.prepare()
                    exoPlayer.setPlayWhenReady(true)
                    isPlayerSleep = false

                    isPlaying = true
                    isPrepared = true
                    // From here on updateNotification may promote the service to the foreground
                    // with id 2.
                    notificationId = 2

                    log("CurrentRadio:: $currentTrack")
                    recordRecent(currentTrack, mode)
                } else {
                    // Worked case: with a radio already playing, onStop clears isPrepared and
                    // isPlaying. The nested onPlay then takes the fresh-start branch and prepares
                    // the stream again. For episodes a second play toggles pause/resume instead.
                    if (mode == "radios") {
                        onStop()
                        onPlay()
                    } else if (mode == "episodes") {
                        if (isPlayerSleep) resumePlayback() else pausePlayback()
                    }
                }
                if (mediaCastPlay) mMediaControl?.play(CastPlayListener())
                sendBroadcast(Intent("com.fm.radio.liveRadio.stations.play"))
                sendBroadcast(Intent("com.fm.radio.liveRadio.stations.queuechanged"))
                // Saved after every play request, including the restart and toggle paths.
                tinyDB.preferences.edit().putInt("current_track_index", currentIndex).apply()
            } catch (e: Exception) {
                abandonAudioFocus()
                e.printStackTrace()
            }
        }


        // isPrepared is kept and the player only stops playing when ready. That lets
        // resumePlayback continue the same source from the same position.
        override fun onPause() {
            isPlaying = false
            isPlayerSleep = true
            isBuffering = false
            playingNotification.mActions[1] = playingNotification.playPauseAction(false)
            exoPlayer.setPlayWhenReady(false)
            updateNotification()
            sendBroadcast(Intent("com.fm.radio.liveRadio.stations.pause"))
            abandonAudioFocus()
            updatePlaybackState(currentPosition)
            if (mediaCastPlay) mMediaControl?.pause(CastPauseListener())

        }

        // Unlike onPause, this clears isPrepared, so the next onPlay builds and prepares a new
        // source. The player itself is only told not to play.
        override fun onStop() {
            isPrepared = false
            isBuffering = false
            isPlaying = false
            isPlayerSleep = true
            exoPlayer.setPlayWhenReady(false)
            playingNotification.mActions[1] = playingNotification.playPauseAction(false)
            updateNotification()
            sendBroadcast(Intent("com.fm.radio.liveRadio.stations.stop"))
            updatePlaybackState(currentPosition)
            abandonAudioFocus()
            if (mediaCastPlay) mMediaControl?.pause(CastPauseListener())
        }

        // Advances only while a next entry exists. With 3 tracks, index 0 or 1 moves on and index
        // 2 does not. At the end, episodes restart from 0 and radios do nothing.
        override fun onSkipToNext() {
            if (currentIndex in 0 until queue.size - 1) {
                currentIndex += 1
                onStop()
                onPlay()
                sendBroadcast(Intent("com.fm.radio.liveRadio.stations.skiptonext"))
            } else if (mode == "episodes") {
                exoPlayer.seekTo(0)
            }
        }

        override fun onSkipToPrevious() {
            // With 3 tracks, only index 1 or 2 goes back; at index 0 nothing happens.
            if (currentIndex in 1..(queue.size - 1)) {
                currentIndex -= 1
                onStop()
                onPlay()
                sendBroadcast(Intent("com.fm.radio.liveRadio.stations.skiptoprevious"))
            }
        }

        // The broadcasts go out before the seek is issued, and the cast device gets the same
        // position.
        override fun onSeekTo(pos: Long) {
            sendBroadcast(Intent("com.fm.radio.liveRadio.stations.metachanged"))
            sendBroadcast(Intent("com.fm.radio.liveRadio.stations.seek"))
            exoPlayer.seekTo(pos)
            if (mediaCastPlay) mMediaControl?.seek(pos, CastSeekListener())
        }
    }

    /**
     * Order matters here. The dispatcher runs first, then the session, data sources and player are
     * built, and only then the listener, callback and receivers that call into the player.
     */
    @SuppressLint("InlinedApi")
    override fun onCreate() {
        lifecycleDispatcher.onServicePreSuperOnCreate()
        super.onCreate()
        // The session is created with this media-button receiver component and a broadcast pending
        // intent aimed at it.
        val intent = Intent(Intent.ACTION_MEDIA_BUTTON)
        val mediaButtonName = ComponentName(this, MediaButtonIntentReceiver::class.java)
        intent.component = mediaButtonName

        var mediaPendingIntent: PendingIntent? = null
        // Android 12 and later need an explicit mutability flag; older versions use
        // FLAG_UPDATE_CURRENT.
        val flags =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT

        mediaPendingIntent = PendingIntent.getBroadcast(this, 0, intent, flags)

        mediaSession = MediaSessionCompat(this, "MediaService", mediaButtonName, mediaPendingIntent)
        mediaSession!!.setFlags(
            MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or
                    MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
        )
        seekProgressHelper = SeekProgressHelper(this)


        val mediaSessionToken = mediaSession?.sessionToken
        var versionName: String? = "?"
        try {
            versionName = packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            // The version stays "?"
        }
        // Sent on every HTTP request. It is made of the app name, the version name, the Android
        // release and the ExoPlayer library version.
        val userAgent = getString(R.string.app_name) + "/" + versionName +
                " (Linux;Android " + Build.VERSION.RELEASE +
                ") " + "ExoPlayerLib/" + ExoPlayerLibraryInfo.VERSION

        // Cross-protocol redirects are allowed, so an http stream URL that redirects to https (or
        // back) still plays.
        dataSourceFactory =
            DefaultHttpDataSource.Factory()
                .setUserAgent(
                    userAgent
                )
                .setAllowCrossProtocolRedirects(true)


        // Nothing is ever evicted from the exoplayer folder in cacheDir. ExoPlayer allows only one
        // open SimpleCache per folder, so a second instance on it throws.
        simpleCache = SimpleCache(
            File(cacheDir, "exoplayer"),
            NoOpCacheEvictor()
        )


        // With FLAG_IGNORE_CACHE_ON_ERROR, a request that hits a cache error goes on from the
        // network and bypasses the cache.
        cacheDataSourceFactory = CacheDataSource.Factory()
            .setCache(simpleCache)
            .setUpstreamDataSourceFactory(dataSourceFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)


        exoPlayer =
            ExoPlayer.Builder(this)
                .build()


        exoPlayer.addListener(playerListener)

        val mMediaSession = mediaSession!!
        MediaControllerCompat(this, mediaSessionToken!!)
        mMediaSession.isActive = true
        // A Handler made without a looper uses the current thread's looper, here the main thread,
        // so session callbacks run on it.
        mMediaSession.setCallback(sessionCallback, Handler())
        // The notification is tied to the session before updateNotification first runs below.
        playingNotification.init(mediaSession!!)
        audioManager = (getSystemService(Context.AUDIO_SERVICE) as AudioManager)
        // getCurrentVolume also sets currentVolume; this line writes the same value again.
        currentVolume.value = getCurrentVolume()


        // Bluetooth ACL connects and disconnects start and stop playback through
        // bluetoothReceiver.
        if (!bluetoothRegistered) {
            val filter = IntentFilter()
            filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
            registerReceiver(bluetoothReceiver, filter)
            bluetoothRegistered = true
        }


        if (!headsetRegistered) {
            val ifilter = IntentFilter(AudioManager.ACTION_HEADSET_PLUG)
            registerReceiver(headsetReceiver, ifilter)
            headsetRegistered = true
        }

        if (!networkRegistered) {
            val nfilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            registerReceiver(networkReceiver, nfilter)
            networkRegistered = true
        }

        updateNotification()

        // The volume receiver is registered on every onCreate, without a flag.
        registerReceiver(volumeReceiver, volumeFilter)
        // DiscoveryManager must be initialised before getInstance. Discovery runs until onDestroy
        // calls stop.
        DiscoveryManager.init(applicationContext)


        val discoveryManager = DiscoveryManager.getInstance()
        discoveryManager.setCapabilityFilters(playCapabilities, displayCapabilities)
        mDiscoveryManager = discoveryManager
        discoveryManager.start()
    }

    /** The track that starts playing becomes the newest of the recents (recent_radios or recent_podcasts). */
    private fun recordRecent(track: Track, kind: String) {
        // Runs on the IO dispatcher; the current wall-clock time is stored with the track.
        lifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
            (application as BaseApplication).component.tracksDatabaseProvider.get().recentDao().insert(track, kind, System.currentTimeMillis())
        }
    }

    /**
     * Guards onPlay against an empty queue or a bad index. For example, a queue of 2 with
     * currentIndex 2 does nothing.
     */
    fun playIfValid() {
        if (queue.size > 0 && currentIndex >= 0 && currentIndex < queue.size) {
            sessionCallback.onPlay()
        }
    }


    /**
     * Reads the current item's active count from the catalogue. When it is above zero, the count
     * is written back one lower, for example 3 becomes 2 and 0 stays 0. The expected response
     * shape is result[0].results[0].isActive.
     */
    private fun updateChannelIfActive() {
        if (mode == "radios") {
            lifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
                val query =
                    "SELECT isActive " + "FROM live_radio_radios WHERE radio_id = " + currentTrack.id + ";"

                val response = queryCatalogue(query)
                // An empty response gives null and the coroutine ends without writing. Malformed
                // JSON throws into exceptionHandler.
                var nResult = response.takeIf { it.isNotEmpty() }?.let { JSONObject(it) }
                nResult?.optJSONArray("result")?.let { nResultArray ->
                    nResultArray.getJSONObject(0)?.optJSONArray("results")?.let { jsonArray ->
                        val active = jsonArray.getJSONObject(0).getInt("isActive")
                        if (active > 0) {
                            val updateQuery =
                                "UPDATE live_radio_radios SET isActive = " + (active - 1) + " WHERE radio_id = " + currentTrack.id
                            updateCatalogue(updateQuery)
                        }

                    }
                }

            }
        } else if (mode == "episodes") {
            // Same steps as for radios, but on the episodes table with the is_active column.
            lifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
                val query =
                    "SELECT is_active " + "FROM live_radio_podcast_episodes WHERE episode_id = " + currentTrack.id + ";"

                val response = queryCatalogue(query)
                var nResult = response.takeIf { it.isNotEmpty() }?.let { JSONObject(it) }
                nResult?.optJSONArray("result")?.let { nResultArray ->
                    nResultArray.getJSONObject(0)?.optJSONArray("results")?.let { jsonArray ->
                        val active = jsonArray.getJSONObject(0).getInt("is_active")
                        if (active > 0) {
                            val updateQuery =
                                "UPDATE live_radio_podcast_episodes SET is_active = " + (active - 1) + " WHERE episode_id = " + currentTrack.id
                            updateCatalogue(updateQuery)
                        }

                    }
                }

            }
        }
    }


    /**
     * Every client gets a root named after the app. onLoadChildren always returns an empty list,
     * so nothing can be browsed.
     */
    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): MediaBrowserServiceCompat.BrowserRoot? {
        return MediaBrowserServiceCompat.BrowserRoot(getString(R.string.app_name), null)
    }

    override fun onLoadChildren(
        parentId: String,
        result: MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>>
    ) {
        result.sendResult(ArrayList())
    }

    /**
     * Returns Track.EMPTY instead of throwing for an empty queue or an index outside it. For
     * example, index -1, or index 5 in a queue of 5, both give EMPTY.
     */
    val currentTrack: Track
        get() {
            try {
                if (queue.isEmpty() || currentIndex < 0 || currentIndex >= queue.size) {
                    return Track.EMPTY
                }
                return queue[currentIndex]
            } catch (e: Exception) {
                e.printStackTrace()
                return Track.EMPTY
            }

        }

    /**
     * The dispatcher must see the bind before the binder is returned.
     */
    override fun onBind(intent: Intent): IBinder? {
        lifecycleDispatcher.onServicePreSuperOnBind()
        return binder
    }

    /**
     * The service stops itself when clients unbind while it is not in the foreground. Returning
     * true asks for onRebind on later binds.
     */
    override fun onUnbind(intent: Intent): Boolean {
        if (!isForeground) stopSelf()
        return true
    }

    /**
     * True only for AUDIOFOCUS_REQUEST_GRANTED; a failed request gives false.
     */
    fun requestAudioFocus(): Boolean {
        val focusRequestResult = AudioManagerCompat.requestAudioFocus(audioManager, mAFRequest
        )
        return focusRequestResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    private fun abandonAudioFocus() {
        AudioManagerCompat.abandonAudioFocusRequest(audioManager, mAFRequest)
    }

    /**
     * The pending progress message is cancelled first, so no progress update fires while paused.
     */
    fun pausePlayback() {
        seekProgressHelper.removeMessages(1)
        sessionCallback.onPause()
    }

    /**
     * Does not pass through onPlay. The prepared source continues with prepare and playWhenReady,
     * and prepare only has an effect if the player went idle. Progress updates are then
     * rescheduled.
     */
    fun resumePlayback() {
        isPlaying = true
        isPlayerSleep = false
        isBuffering = false
        playingNotification.mActions[1] = playingNotification.playPauseAction(true)
        exoPlayer.prepare()
        exoPlayer.setPlayWhenReady(true)
        updateNotification()
        sendBroadcast(Intent("com.fm.radio.liveRadio.stations.metachanged"))

        /*seek progress*/
        val delayMs = seekProgressHelper.refreshDelay.toLong()
        val msg = seekProgressHelper.obtainMessage(1)
        // Removing first keeps at most one progress message queued.
        seekProgressHelper.removeMessages(1)
        seekProgressHelper.sendMessageDelayed(msg, delayMs)
        updatePlaybackState(currentPosition)
        sendBroadcast(Intent("com.fm.radio.liveRadio.stations.resume"))
    }

    /**
     * A skip while casting also tells the UI to send the new track to the device.
     */
    fun skipToNextTrack() {
        sessionCallback.onSkipToNext()
        if (isCasting)
            sendAction("com.fm.radio.liveRadio.stations.mediacastnext")
    }

    /**
     * Posts nothing until onPlay has set notificationId. The first call promotes the service to
     * the foreground with id 2, adding the media-playback type from Android 10 on. Later calls
     * only replace notification 2.
     */
    private fun updateNotification() {
        if (notificationId > 0) {
            if (!isForeground) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startForeground(
                        2,
                        playingNotification.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                    )
                } else {
                    startForeground(2, playingNotification.build())
                }
                isForeground = true
            } else {
                notificationManager.notify(2, playingNotification.build())
            }
        }
    }

    /** A device is being cast to: a skip puts the new current track on it (mediacastnext/previous → sendTrackToCast). */
    private val isCasting: Boolean
        get() = mediaCastPlay

    /**
     * Also pushes the value into currentVolume. LiveData setValue must be called on the main
     * thread.
     */
    fun getCurrentVolume(): Int {
        val res = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        currentVolume.value = res
        return res
    }


    /**
     * @return mDevice
     */
    var device: ConnectableDevice?
        get() {
            return mDevice
        }
        set(value) {
            mDevice = value
        }


    /**
     * Resets the queue and flags, stops the player, removes the foreground notification,
     * deactivates the session and stops the service. When casting, it also disconnects the device
     * and broadcasts mediacaststop.
     */
    fun stopService() {
        queue.clear()
        currentIndex = 0
        notificationId = -1
        isPrepared = false
        isPlaying = false
        isPlayerSleep = true
        isForeground = false
        sendBroadcast(Intent("com.fm.radio.liveRadio.stations.quitservice"))
        // notificationId is already -1 here, so the updateNotification call inside onStop posts
        // nothing new before the notification is removed.
        stopPlayer()
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        notificationManager.cancel(2)
        mediaSession?.isActive = false
        stopSelf()

        // Disconnect device
        if (mediaCastPlay) {
            device?.disconnect()
            sendAction("com.fm.radio.liveRadio.stations.mediacaststop")
            mediaCastPlay = false
        }


    }


    override fun onDestroy() {
        val handler = Handler(Looper.getMainLooper())
        // The release task is posted and runs on the main looper after onDestroy returns.
        handler.post(ServiceTask(this, 1))
        if (headsetRegistered) {
            unregisterReceiver(headsetReceiver)
            headsetRegistered = false
        }
        unregisterReceiver(volumeReceiver)
        if (bluetoothRegistered) {
            unregisterReceiver(bluetoothReceiver)
            bluetoothRegistered = false
        }
        if (networkRegistered) {
            unregisterReceiver(networkReceiver)
            networkRegistered = false
        }
        if (headsetRegistered) {
            unregisterReceiver(headsetReceiver)
            headsetRegistered = false
        }
        if (bluetoothRegistered) {
            unregisterReceiver(bluetoothReceiver)
            bluetoothRegistered = false
        }
        // The dispatcher must see the destroy before super.onDestroy.
        lifecycleDispatcher.onServicePreSuperOnDestroy()
        // Runs before the player is released, because stopService calls into exoPlayer through
        // onStop.
        stopService()
        exoPlayer.release()
        mediaSession?.release()
        mDiscoveryManager?.stop()
        super.onDestroy()
    }

    /**
     * Each known action is mapped to a playback call; an intent without an action does nothing.
     * START_STICKY asks the system to recreate the service after it is killed, and it is then
     * started with a null intent.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        lifecycleDispatcher.onServicePreSuperOnStart()
        val intentAction = intent?.action
        if (intent != null && intentAction != null) {
            when (intentAction) {
                "com.fm.radio.liveRadio.stations.quitservice" -> {
                    logWithTag("MEDIAACTION:: stop", "")
                    isPlaying = false
                    stopService()
                }
                "com.fm.radio.liveRadio.stations.togglepause" -> {
                    logWithTag("MEDIAACTION:: play pause", "")
                    // While buffering, the toggle is ignored.
                    if (!isBuffering) {
                        if (mode == "radios") {
                            logWithTag("MEDIAACTION:: radio", "")
                            if (isPlaying) {
                                isPlaying = false
                                stopPlayer()
                            } else {
                                // Worked case: isPlaying is set before playIfValid, so onPlay
                                // takes its restart branch. onStop clears the flags, and the
                                // nested onPlay prepares the stream.
                                isPlaying = true
                                playIfValid()
                            }
                        } else if (mode == "episodes") {
                            if (isPlayerSleep) resumePlayback() else pausePlayback()
                        }
                    }
                }
                "com.fm.radio.liveRadio.stations.stop" -> {
                    logWithTag("MEDIAACTION:: stop", "")
                    isPlaying = false
                    stopService()
                }
                "com.fm.radio.liveRadio.stations.skiptoprevious" -> if (!isBuffering) {
                    sessionCallback.onSkipToPrevious()
                    if (isCasting) sendAction("com.fm.radio.liveRadio.stations.mediacastprevious")
                }
                "com.fm.radio.liveRadio.stations.skiptonext" -> if (!isBuffering) skipToNextTrack()

                "com.fm.radio.liveRadio.stations.pause" -> logWithTag("ACTION_PAUSE_CALLED", "")
                "com.fm.radio.liveRadio.stations.play" -> logWithTag("ACTION_PLAY_CALLED", "")
                else -> {}
            }

            // Any extras cause the dismiss_key value to be logged.
            if (intent.extras != null) {
                log("DeleteIntentCalled:::" + intent.getStringExtra("dismiss_key"))
            }
        }
        return START_STICKY
    }


    override val lifecycle: Lifecycle
        get() = lifecycleDispatcher.lifecycle


    /**
     * Same as a session stop: the source is dropped and the state is reported as paused.
     */
    fun stopPlayer() {
        sessionCallback.onStop()
    }

    /**
     * Every ACL event broadcasts metachanged. A connect starts playback if nothing plays or
     * buffers, and a disconnect stops what is playing.
     */
    private val bluetoothReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            sendAction("com.fm.radio.liveRadio.stations.metachanged")
            if (intent.action != null) {
                if (BluetoothDevice.ACTION_ACL_CONNECTED == intent.action) {
                    if (!isBuffering && !isPlaying) {
                        isPlaying = true
                        playIfValid()
                    }
                } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED == intent.action) {
                    if (isPlaying) {
                        isPlaying = false
                        stopPlayer()
                    }
                }
            }
        }
    }

    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // A null active network does nothing.
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            activeNetworkInfo?.let {
                if (it.isConnected && !isBuffering) {
                    if ("radios" == mode) {
                        if (!isPlaying) {
                            isPlaying = false
                            stopPlayer()
                        }
                    } else if ("episodes" == mode) {
                        if (isPlayerSleep)
                            pausePlayback()
                    }
                }
            }
        }
    }


    /**
     * State 0 stops what is playing. State 1, and a missing state (-1), change nothing.
     */
    private val headsetReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            sendAction("com.fm.radio.liveRadio.stations.metachanged")
            if (intent.action != null) {
                val action = intent.action
                if (AudioManager.ACTION_HEADSET_PLUG == action) {
                    when (intent.getIntExtra("state", -1)) {
                        0 // Headset is unplugged.
                        -> {
                            if (isPlaying) {
                                isPlaying = false
                                stopPlayer()
                            }
                        }
                        1 // Headset is plugged.
                        -> if (!isBuffering) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Title and subtitle reach the notification at once. The session metadata, the notification
     * refresh and the metachanged broadcast wait for the artwork request, and their callback is
     * passed twice to NotificationImageTarget.
     */
    private fun updateMetadata(track: Track, isBuffering: Boolean) {
        val onArtworkDone: () -> Unit = {
            updateNotification()
            sendBroadcast(Intent("com.fm.radio.liveRadio.stations.metachanged"))

            val artistName =
                if (isBuffering) getString(R.string.buffering) else track.subTitle
            val duration = if (mode == "episodes") abs(exoPlayer.duration)
            else -1L

            val metaData = MediaMetadataCompat.Builder()
                .apply {
                    // Artist is the buffering text while buffering and the subtitle otherwise.
                    // Duration is -1 for radios and the absolute player duration for episodes,
                    // read when the callback runs.
                    putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artistName)
                    putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, artistName)
                    // The album key carries the same icon value that is loaded as artwork.
                    putString(MediaMetadataCompat.METADATA_KEY_ALBUM, track.icon)
                    putString(MediaMetadataCompat.METADATA_KEY_TITLE, track.title)
                    putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
                }.build()
            mediaSession?.setMetadata(metaData)
        }

        playingNotification.setContentTitle(track.title)
        playingNotification.setContentText(track.subTitle)
        val context = playingNotification.context
        val imageLoader = Coil.imageLoader(context)
        // The memory cache is off and the disk cache on, so each update loads the image again from
        // disk or network.
        val imageRequest = ImageRequest.Builder(context)
            .data(track.icon)
            .diskCachePolicy(CachePolicy.ENABLED)
            .memoryCachePolicy(CachePolicy.DISABLED)
            .target(NotificationImageTarget(playingNotification, onArtworkDone, onArtworkDone))
            .build()
        imageLoader.enqueue(imageRequest)
    }

    /**
     * Reports PLAYING only while isPlaying is true and isBuffering is false, otherwise PAUSED. The
     * elapsedRealtime stamp lets controllers extrapolate the position from pos at speed 1.
     */
    fun updatePlaybackState(pos: Long) {

        val speed = 1f
        var mState: Int = PlaybackStateCompat.STATE_PAUSED
        val updateTime = SystemClock.elapsedRealtime()
        if (isPlaying && !isBuffering) {
            mState = PlaybackStateCompat.STATE_PLAYING
        }
        mediaSession?.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(playbackActions)
                .setState(mState, pos, speed, updateTime)
                .build()
        )
    }


    private val currentPosition: Long
        get() = exoPlayer.currentPosition

    /**
     * In-process clients that bind get the service object itself.
     */
    inner class LocalBinder : Binder() {
        fun getService(): MediaService = this@MediaService
    }

    /** Something is going on: a track plays or is being buffered. */
    val isBusy: Boolean
        get() = isPlaying || isBuffering

    /** After a new queue and index are set: what plays stops and the current track starts. */
    fun restartPlayback() {
        // stopPlayer clears isPrepared and isPlaying, so onPlay takes its fresh-start branch for
        // the new current track.
        stopPlayer()
        playIfValid()
    }


    fun sendAction(action: String) {
        sendBroadcast(Intent(action))
    }


    companion object {

        const val DEFAULT_INDEX = 0

    }


}

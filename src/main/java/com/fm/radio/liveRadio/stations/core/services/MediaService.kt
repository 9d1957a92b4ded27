package com.fm.radio.liveRadio.stations.core.services

import a8.y_2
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
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.broadcasts.VolumeChangeReceiver
import com.fm.radio.liveRadio.stations.core.isNetworkConnected
import com.fm.radio.liveRadio.stations.core.log
import com.fm.radio.liveRadio.stations.core.logWithTag
import com.fm.radio.liveRadio.stations.core.queryCountries
import com.fm.radio.liveRadio.stations.core.queryResult
import com.fm.radio.liveRadio.stations.domain.models.Track
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ExoPlayerLibraryInfo
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import di.ServiceDependency
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import notifications.NotificationImageTarget
import notifications.PlayingNotification
import org.json.JSONObject
import playback.AudioFocusHandler
import playback.BaseMediaService
import playback.CastPauseListener
import playback.CastPlayListener
import playback.CastSeekListener
import playback.MediaButtonIntentReceiver
import storage.TinyDB
import tasks.ServiceTask
import java.io.File
import javax.inject.Inject
import kotlin.math.abs

class MediaService : BaseMediaService(), LifecycleOwner, SeekProgressHelper.Callback, c4.c_2 {

    override fun a() {
        mediaCastPlay = false
    }

    @Inject
    lateinit var tinyDB: TinyDB
    private lateinit var seekProgressHelper: SeekProgressHelper
    private var mediaSession: MediaSessionCompat? = null
    private lateinit var exoPlayer: ExoPlayer
    private var currentIndex: Int = 0
    private var mediaCastInit: Boolean = false
    private var isPlayerSleep: Boolean = false
    private var mediaCastPlay: Boolean = false
    private var currentDeviceName: String = "None"
    private var lastUpdateTime: Long = 0
    @Inject
    lateinit var notificationManager: NotificationManager
    private var isForeground: Boolean = false
    private var isPlaying: Boolean = false
    private lateinit var audioManager: AudioManager
    private var isBuffering: Boolean = false
    private var bluetoothRegistered: Boolean = false
    private var headsetRegistered: Boolean = false
    private var networkRegistered: Boolean = false
    private lateinit var cacheDataSourceFactory: CacheDataSource.Factory
    private lateinit var dataSourceFactory: DefaultHttpDataSource.Factory
    private lateinit var simpleCache: SimpleCache
    private var isPrepared: Boolean = false

    private var mDiscoveryManager: DiscoveryManager? = null
    private lateinit var mDevice: c4.b_2
    private lateinit var mMediaControl: com.connectsdk.service.capability.a_2


    @Inject
    lateinit var playingNotification: PlayingNotification
    private val lifecycleDispatcher = ServiceLifecycleDispatcher(this)
    private val playCapabilities = CapabilityFilter(
        "MediaPlayer.Play.Audio",
        "MediaControl.Any",
        "VolumeControl.UpDown"
    )
    private val displayCapabilities = CapabilityFilter(
        "MediaPlayer.Display.Image"
    )

    private val self = this
    private val tracks = ArrayList<Track>()
    private var notificationId = -1
    private val binder: IBinder = LocalBinder()
    private var mode: String = "radios"
    private val currentVolume: MutableLiveData<Int> = MutableLiveData<Int>()
    private val playbackActions = (PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_PAUSE or
            PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
            PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SEEK_TO or
            PlaybackStateCompat.ACTION_PLAY_PAUSE)
    private val volumeReceiver = VolumeChangeReceiver()
    private val volumeFilter = IntentFilter().apply {
        addAction("android.media.VOLUME_CHANGED_ACTION")
    }

    @Inject
    lateinit var stubZ: ServiceDependency


    /*AudioFocus Implementation*/
    private val mAudioFocusListener = AudioFocusHandler(this)
    private val mAudioAttributes = AudioAttributesCompat.Builder().setContentType(
        AudioAttributesCompat.CONTENT_TYPE_MUSIC).build()
    private val mAFRequest = AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
        .setOnAudioFocusChangeListener(mAudioFocusListener, Handler(Looper.getMainLooper()))
        .setAudioAttributes(mAudioAttributes)
        .build()

    private val playerListener = object : Player.Listener {

        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_READY -> {
                    updateMetadata(currentTrack, false)
                    isBuffering = false
                    isPlaying = true
                    sendBroadcast(Intent("com.fm.radio.liveRadio.stations.playerready"))
                    if (!isPlayerSleep) {
                        updatePlaybaPlaybackName(currentPosition)
                        updateNotification()
                        playingNotification.mActions[1] = playingNotification.playPauseAction(true)
                    }
                    requestAudioFocus()
                }
                Player.STATE_BUFFERING -> {
                    updateChannelIfActive()
                    updateMetadata(currentTrack, true)
                    isBuffering = true
                    updatePlaybaPlaybackName(currentPosition)
                    sendBroadcast(Intent("com.fm.radio.liveRadio.stations.buffering"))
                }
                Player.STATE_IDLE -> sendBroadcast(
                    Intent("com.fm.radio.liveRadio.stations.playeridle")
                )
                Player.STATE_ENDED -> {
                    isBuffering = false
                    isPlayerSleep = false
                    isPlaying = false
                    updatePlaybaPlaybackName(-1)
                    stopPlayer()
                    abandonAudioFocus()
                    sendBroadcast(Intent("com.fm.radio.liveRadio.stations.playerended"))
                    if ("episodes" == mode) skipToNextTrack()
                }
            }
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            if (isPlaying) {
                isPlayerSleep = false
                isPlaying = false
                isBuffering = false
                stopPlayer()
            }
            sendBroadcast(Intent("com.fm.radio.liveRadio.stations.metachanged"))
            sendBroadcast(Intent("com.fm.radio.liveRadio.stations.playerended"))
            sendBroadcast(Intent("com.fm.radio.liveRadio.stations.playererror"))
            if (!error.localizedMessage.isNullOrEmpty()) {
                lastError = error.localizedMessage ?: ""
                // Station 22702 is never deactivated on a source error
                if (("Source error" == error.localizedMessage) and isNetworkConnected() && currentTrack.id != 22702)
                    updateChannelIfActive()
            }
            updateMetadata(currentTrack, false)
            abandonAudioFocus()
        }


    }
    private val exceptionHandler = MediaServiceExceptionHandler()
    private var lastError: String = ""

    private val sessionCallback = object : MediaSessionCompat.Callback() {
        override fun onPlay() {
            try {
                if ("" == tracks[currentIndex].title) return
                val audioUrl = tracks[currentIndex].playbackLink
                val mediaItem = MediaItem.Builder().setUri(audioUrl).build()

                val source = y_2.b_2(cacheDataSourceFactory).a(mediaItem)

                if (!isPlaying && !isPrepared) {

                    exoPlayer.setMediaSource(source)
                    exoPlayer.prepare()
                    exoPlayer.setPlayWhenReady(true)
                    isPlayerSleep = false

                    isPlaying = true
                    isPrepared = true

                    log("CurrentRadio:: $currentTrack")
                } else {
                    if (mode == "radios") {
                        onStop()
                        onPlay()
                    } else if (mode == "episodes") {
                        if (isPlayerSleep) resumePlayback() else pausePlayback()
                    }
                }
                if (mediaCastPlay) mMediaControl.b(CastPlayListener())
                sendBroadcast(Intent("com.fm.radio.liveRadio.stations.play"))
                sendBroadcast(Intent("com.fm.radio.liveRadio.stations.queuechanged"))
                tinyDB.preferences.edit().putInt("current_track_index", currentIndex).apply()
            } catch (e: Exception) {
                abandonAudioFocus()
                e.printStackTrace()
            }
        }


        override fun onPause() {
            isPlaying = false
            isPlayerSleep = true
            isBuffering = false
            playingNotification.mActions[1] = playingNotification.playPauseAction(false)
            exoPlayer.setPlayWhenReady(false)
            updateNotification()
            sendBroadcast(Intent("com.fm.radio.liveRadio.stations.pause"))
            abandonAudioFocus()
            updatePlaybaPlaybackName(currentPosition)
            if (mediaCastPlay) mMediaControl.d(CastPauseListener())

        }

        override fun onStop() {
            isPrepared = false
            isBuffering = false
            isPlaying = false
            isPlayerSleep = true
            exoPlayer.setPlayWhenReady(false)
            playingNotification.mActions[1] = playingNotification.playPauseAction(false)
            updateNotification()
            sendBroadcast(Intent("com.fm.radio.liveRadio.stations.stop"))
            updatePlaybaPlaybackName(currentPosition)
            abandonAudioFocus()
        }

        override fun onSkipToNext() {
            if (currentIndex in 0 until tracks.size - 1) {
                currentIndex += 1
                onStop()
                onPlay()
                sendBroadcast(Intent("com.fm.radio.liveRadio.stations.skiptonext"))
            } else if (mode == "episodes") {
                exoPlayer.seekTo(0)
            }
        }

        override fun onSkipToPrevious() {
            if (currentIndex in 1..(tracks.size - 1)) {
                currentIndex -= 1
                onStop()
                onPlay()
                sendBroadcast(Intent("com.fm.radio.liveRadio.stations.skiptoprevious"))
            }
        }

        override fun onSeekTo(pos: Long) {
            sendBroadcast(Intent("com.fm.radio.liveRadio.stations.metachanged"))
            sendBroadcast(Intent("com.fm.radio.liveRadio.stations.seek"))
            exoPlayer.seekTo(pos)
            if (mediaCastPlay) mMediaControl.a(pos, CastSeekListener())
        }
    }

    @SuppressLint("InlinedApi")
    override fun onCreate() {
        lifecycleDispatcher.onServicePreSuperOnCreate()
        super.onCreate()
        val intent = Intent(Intent.ACTION_MEDIA_BUTTON)
        val mediaButtonName = ComponentName(this, MediaButtonIntentReceiver::class.java)
        intent.component = mediaButtonName

        var mediaPendingIntent: PendingIntent? = null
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
        val userAgent = getString(R.string.app_name) + "/" + versionName +
                " (Linux;Android " + Build.VERSION.RELEASE +
                ") " + "ExoPlayerLib/" + ExoPlayerLibraryInfo.VERSION

        dataSourceFactory =
            DefaultHttpDataSource.Factory()
                .setUserAgent(
                    userAgent
                )
                .setAllowCrossProtocolRedirects(true)


        simpleCache = SimpleCache(
            File(cacheDir, "exoplayer"),
            p8.i_2()
        )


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
        mMediaSession.setCallback(sessionCallback, Handler())
        playingNotification.init(mediaSession!!)
        audioManager = (getSystemService(Context.AUDIO_SERVICE) as AudioManager)
        currentVolume.value = getCurrentVolume()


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

        registerReceiver(volumeReceiver, volumeFilter)
        DiscoveryManager.init(applicationContext)


        val discoveryManager = DiscoveryManager.getInstance()
        discoveryManager.setCapabilityFilters(playCapabilities, displayCapabilities)
        mDiscoveryManager = discoveryManager
        discoveryManager.start()
    }

    private fun playIfValid() {
        if (tracks.size > 0 && currentIndex >= 0 && currentIndex < tracks.size) {
            sessionCallback.onPlay()
        }
    }


    private fun updateChannelIfActive() {
        if (mode == "radios") {
            lifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
                val query =
                    "SELECT isActive " + "FROM live_radio_radios WHERE radio_id = " + currentTrack.id + ";"

                val response = queryCountries(query)
                var nResult = response.takeIf { it.isNotEmpty() }?.let { JSONObject(it) }
                nResult?.optJSONArray("result")?.let { nResultArray ->
                    nResultArray.getJSONObject(0)?.optJSONArray("results")?.let { jsonArray ->
                        val active = jsonArray.getJSONObject(0).getInt("isActive")
                        if (active > 0) {
                            val updateQuery =
                                "UPDATE live_radio_radios SET isActive = " + (active - 1) + " WHERE radio_id = " + currentTrack.id
                            queryResult(updateQuery)
                        }

                    }
                }

            }
        } else if (mode == "episodes") {
            lifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
                val query =
                    "SELECT is_active " + "FROM live_radio_podcast_episodes WHERE episode_id = " + currentTrack.id + ";"

                val response = queryCountries(query)
                var nResult = response.takeIf { it.isNotEmpty() }?.let { JSONObject(it) }
                nResult?.optJSONArray("result")?.let { nResultArray ->
                    nResultArray.getJSONObject(0)?.optJSONArray("results")?.let { jsonArray ->
                        val active = jsonArray.getJSONObject(0).getInt("is_active")
                        if (active > 0) {
                            val updateQuery =
                                "UPDATE live_radio_podcast_episodes SET is_active = " + (active - 1) + " WHERE episode_id = " + currentTrack.id
                            queryResult(updateQuery)
                        }

                    }
                }

            }
        }
    }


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

    private val currentTrack: Track
        get() {
            try {
                if (tracks.isEmpty() || currentIndex < 0 || currentIndex >= tracks.size) {
                    return Track.EMPTY
                }
                return tracks[currentIndex]
            } catch (e: Exception) {
                e.printStackTrace()
                return Track.EMPTY
            }

        }

    override fun onBind(intent: Intent): IBinder? {
        lifecycleDispatcher.onServicePreSuperOnBind()
        return binder
    }

    override fun onUnbind(intent: Intent): Boolean {
        if (!isForeground) stopSelf()
        return true
    }

    private fun requestAudioFocus(): Boolean {
        val focusRequestResult = AudioManagerCompat.requestAudioFocus(audioManager, mAFRequest
        )
        return focusRequestResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    private fun abandonAudioFocus() {
        AudioManagerCompat.abandonAudioFocusRequest(audioManager, mAFRequest)
    }

    fun pausePlayback() {
        seekProgressHelper.removeMessages(1)
        sessionCallback.onPause()
    }

    private fun resumePlayback() {
        isPlaying = true
        isPlayerSleep = false
        isBuffering = false
        playingNotification.mActions[1] = playingNotification.playPauseAction(true)
        exoPlayer.prepare()
        exoPlayer.setPlayWhenReady(true)
        updateNotification()
        sendBroadcast(Intent("com.fm.radio.liveRadio.stations.metachanged"))

        /*seek progress*/
        val delayMs = seekProgressHelper.refreshDelay()
        val msg = seekProgressHelper.obtainMessage(1)
        seekProgressHelper.removeMessages(1)
        seekProgressHelper.sendMessageDelayed(msg, delayMs)
        updatePlaybaPlaybackName(currentPosition)
        sendBroadcast(Intent("com.fm.radio.liveRadio.stations.resume"))
    }

    fun skipToNextTrack() {
        sessionCallback.onSkipToNext()
        if (hasNext)
            mMediaControl.next()
    }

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

    private val hasNext: Boolean
        get() = false

    fun getCurrentVolume(): Int {
        val res = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        currentVolume.value = res
        return res
    }


    /**
     * @return mDevice
     */
    val device: c4.b_2
        get() {
            return mDevice
        }


    private fun stopService() {
        tracks.clear()
        currentIndex = 0
        notificationId = -1
        isPrepared = false
        isPlaying = false
        isPlayerSleep = true
        isForeground = false
        sendBroadcast(Intent("com.fm.radio.liveRadio.stations.quitservice"))
        stopPlayer()
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        notificationManager.cancel(2)
        mediaSession?.isActive = false
        stopSelf()

        // Disconnect device
        if (mediaCastPlay) {
            device.a()
            sendAction("com.fm.radio.liveRadio.stations.mediacaststop")
            mediaCastPlay = false
        }


    }


    override fun onDestroy() {
        val handler = Handler(Looper.getMainLooper())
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
        lifecycleDispatcher.onServicePreSuperOnDestroy()
        stopService()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, isManConnected: Int, startId: Int): Int {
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
                    if (!isBuffering) {
                        if (mode == "radios") {
                            logWithTag("MEDIAACTION:: radio", "")
                            if (isPlaying) {
                                isPlaying = false
                                stopPlayer()
                            } else {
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
                    if (hasNext) mMediaControl.previous()
                }
                "com.fm.radio.liveRadio.stations.skiptonext" -> if (!isBuffering) skipToNextTrack()

                "com.fm.radio.liveRadio.stations.pause" -> logWithTag("ACTION_PAUSE_CALLED", "")
                "com.fm.radio.liveRadio.stations.play" -> logWithTag("ACTION_PLAY_CALLED", "")
                else -> {}
            }

            if (intent.extras != null) {
                log("DeleteIntentCalled:::" + intent.getStringExtra("dismiss_key"))
            }
        }
        return START_STICKY
    }


    override fun getLifecycle(): Lifecycle {
        return lifecycleDispatcher.lifecycle
    }


    private fun stopPlayer() {
        sessionCallback.onStop()
    }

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

            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            activeNetworkInfo?.let {
                if (it.isConnected && !isBuffering) {
                    if ("radios" == self.mode) {
                        if (!isPlaying) {
                            isPlaying = false
                            stopPlayer()
                        }
                    } else if ("episodes" == self.mode) {
                        if (isPlayerSleep)
                            pausePlayback()
                    }
                }
            }
        }
    }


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

    private fun updateMetadata(track: Track, isBuffering: Boolean) {
        val imageListenerDummy: () -> Unit = {
            updateNotification()
            sendBroadcast(Intent("com.fm.radio.liveRadio.stations.metachanged"))

            val artistName =
                if (isBuffering) getString(R.string.buffering) else track.artistName
            val duration = if (mode == "episodes") abs(exoPlayer.duration)
            else -1L

            val metaData = MediaMetadataCompat.Builder()
                .apply {
                    putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artistName)
                    putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, artistName)
                    putString(MediaMetadataCompat.METADATA_KEY_ALBUM, track.albumName)
                    putString(MediaMetadataCompat.METADATA_KEY_TITLE, track.title)
                    putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
                }.build()
            mediaSession?.setMetadata(metaData)
        }

        playingNotification.setContentTitle(track.title)
        playingNotification.setContentText(track.artistName)
        val context = playingNotification.context
        val imageLoader = Coil.imageLoader(context)
        val imageRequest = ImageRequest.Builder(context)
            .data(track.albumName)
            .diskCachePolicy(CachePolicy.ENABLED)
            .memoryCachePolicy(CachePolicy.DISABLED)
            .target(NotificationImageTarget(playingNotification, imageListenerDummy, imageListenerDummy))
            .build()
        imageLoader.enqueue(imageRequest)
    }

    private fun updatePlaybaPlaybackName(pos: Long) {

        val speed = 1f
        val capabailities: Long = playbackActions
        var mState: Int = PlaybackStateCompat.STATE_PAUSED
        val updateTime = SystemClock.elapsedRealtime()
        if (isPlaying && !isBuffering) {
            mState = PlaybackStateCompat.STATE_PLAYING
        }
        mediaSession?.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(capabailities)
                .setState(mState, pos, speed, updateTime)
                .build()
        )
    }


    private val currentPosition: Long
        get() = exoPlayer.currentPosition

    inner class LocalBinder : Binder()


    private fun sendAction(action: String) {
        sendBroadcast(Intent(action))
    }


    companion object Updates {

        const val DEFAULT_INDEX = 0

    }


}

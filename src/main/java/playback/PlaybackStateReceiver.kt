/*
 * Maps each broadcast action, after stripping the package prefix, to one or two PlaybackListener
 * calls. An action that matches no branch is ignored. The receiver keeps no state, so each
 * broadcast is handled on its own.
 */
package playback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor

/**
 * Turns the playback broadcasts MainActivity registers for into PlaybackListener calls. Track
 * changes (skip, toggle, state change) all report as onMetaChanged; a queue change with tracks in
 * the queue also shows the player, and the service quitting hides it.
 */
class PlaybackStateReceiver(private val listener: PlaybackListener) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // removePrefix leaves a string unchanged when the prefix is absent, so
        // "com.fm.radio.liveRadio.stations.play" and a bare "play" both reach the "play" branch. A
        // null action matches no branch.
        when (intent.action?.removePrefix("com.fm.radio.liveRadio.stations.")) {
            "metachanged", "togglepause", "skiptonext", "skiptoprevious", "playstatechanged" -> listener.onMetaChanged()
            "queuechanged" -> {
                listener.onQueueChanged()
                // The queue size is read from the service when the broadcast arrives, so a change
                // that leaves the queue empty updates the listener without showing the player.
                if (MediaServiceAccessor.getQueueSize() > 0) listener.onPlayerShown()
            }
            "requesttocollapseplayer" -> listener.onPanelCollapsedState()
            "requesttoexpandplayer" -> listener.onPlayerExpanded()
            "play" -> listener.onPlaybackStarted()
            "pause" -> listener.onPlayerPaused()
            "resume" -> listener.onPlayerResumed()
            "stop" -> listener.onPlayerStopped()
            "seek" -> listener.onPlayerSeeked()
            "quitservice" -> {
                // The listeners are told that the service quit before the panel is hidden.
                listener.onListenersQuit()
                listener.onPlayerHidden()
            }
            "buffering" -> listener.onListenersBuffering()
            "playerready" -> listener.onListenersReady()
            "playeridle" -> listener.onListenersIdle()
            "playerended" -> listener.onPlayerCompleted()
            "playererror" -> listener.onPlayerError()
            "volumechanged" -> listener.onVolumeChanged()
            "networkchanged" -> listener.onListenersNetworkChanged()
            "mediacaststart" -> listener.onListenersCastStarted()
            "mediacaststop" -> listener.onListenersCastStopped()
            "mediacastpause" -> listener.onListenersCastPaused()
            "mediacastnext" -> listener.onListenersCastNext()
            "mediacastprevious" -> listener.onListenersCastPrevious()
        }
    }
}

package playback

/**
 * Playback and player-panel events. PlaybackStateReceiver turns the service's broadcasts into
 * these calls on MainActivity, which passes each one on to its listeners (the fragments whose
 * views exist). Every method does nothing unless overridden.
 */
interface PlaybackListener {
    fun registerPlaybackReceiver() {}
    fun onPlayerShown() {}
    fun onPlayerHidden() {}
    fun onPlayerExpanded() {}
    fun onPanelCollapsedState() {}

    // The names MainActivity forwards under.
    fun onPlaybackStarted() {}
    fun onPlayerPaused() {}
    fun onPlayerStopped() {}
    fun onPlayerResumed() {}
    fun onPlayerSeeked() {}
    fun onPlaybackStopped() {}
    fun onPlayerCompleted() {}
    fun onPlayerError() {}
    fun onMetaChanged() {}
    fun onQueueChanged() {}
    fun onVolumeChanged() {}

    // The names fragments handle; BaseFragment joins the ones above to these.
    fun onListenersStarted() {}
    fun onListenersPaused() {}
    fun onListenersStopped() {}
    fun onListenersResumed() {}
    fun onListenersSeeked() {}
    fun onListenersEnded() {}
    fun onListenersError() {}
    fun onListenersMetaChanged() {}
    fun onListenersQueueChanged() {}
    fun onListenersVolumeChanged() {}
    fun onListenersStateChanged() {}

    fun onListenersIdle() {}
    fun onListenersBuffering() {}
    fun onListenersReady() {}
    fun onListenersQuit() {}
    fun onListenersNetworkChanged() {}
    fun onListenersCastStarted() {}
    fun onListenersCastStopped() {}
    fun onListenersCastPaused() {}
    fun onListenersCastResumed() {}
    fun onListenersCastNext() {}
    fun onListenersCastPrevious() {}
}

package app.media

import android.media.AudioManager
import com.fm.radio.liveRadio.stations.core.services.MediaService

class AudioFocusListener(val musicService: MediaService) :
    AudioManager.OnAudioFocusChangeListener {
    /**
     * Every focus change first sends metachanged; a gain re-requests focus, a loss leaves it to the
     * app that took it. While the service buffers, focus changes cause no playback change.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        musicService.sendAction("com.fm.radio.liveRadio.stations.metachanged")
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) musicService.requestAudioFocus()
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                if (!musicService.isBuffering) {
                    when (musicService.mode) {
                        "radios" -> {
                            // On gain, a stopped radio restarts through playIfValid.
                            if (!musicService.isPlaying) {
                                musicService.isPlaying = true
                                musicService.playIfValid()
                            }
                        }
                        "episodes" -> {
                            // On gain, a paused episode resumes.
                            if (!musicService.isPlaying) {
                                musicService.resumePlayback()
                            }
                        }
                    }
                }
            }

            // A duck request is handled like a transient loss; the volume is never lowered.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                // Lost focus for a short time: stop playback
                if (!musicService.isBuffering) {
                    when (musicService.mode) {
                        "radios" -> if (musicService.isPlaying) {
                            musicService.isPlaying = false
                            musicService.stopPlayer()
                        }
                        "episodes" -> if(musicService.isPlaying) {
                            musicService.pausePlayback()
                        }
                    }
                }
            }

            AudioManager.AUDIOFOCUS_LOSS -> {
                // Lost focus for an unbounded amount of time: stop playback
                if (!musicService.isBuffering) {
                    when (musicService.mode) {
                        "radios" -> if (musicService.isPlaying) {
                            musicService.isPlaying = false
                            musicService.stopPlayer()
                        }
                        "episodes" -> if (musicService.isPlaying) {
                            musicService.pausePlayback()
                        }
                    }
                }
            }

       }
    }
}

package app.media

import android.media.AudioManager
import com.fm.radio.liveRadio.stations.core.services.MediaService

class AudioFocusListener(val musicService: MediaService) :
    AudioManager.OnAudioFocusChangeListener {
    /**
     * Every focus change first sends metachanged and re-requests focus, even on a loss.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        musicService.sendAction("com.fm.radio.liveRadio.stations.metachanged")
        musicService.requestAudioFocus()
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                // While isInterrupted is set, focus changes cause no playback change.
                if (!musicService.isInterrupted) {
                    when (musicService.contentType) {
                        "radios" -> {
                            // On gain, inactive radio is stopped, and active radio restarts
                            // through playIfValid.
                            if (!musicService.isRadioActive) {
                                musicService.isRadioActive = false
                                musicService.stopPlayer()
                            } else {
                                musicService.isRadioActive = true
                                musicService.playIfValid()
                            }
                        }
                        "episodes" -> {
                            // On gain, the episode state is toggled: playing pauses and not
                            // playing resumes.
                            if (musicService.isEpisodePlaying) {
                                musicService.pausePlayback()
                            } else {
                                musicService.resumePlayback()
                            }
                        }
                    }
                }
            }

            // A duck request is handled like a transient loss; the volume is never lowered.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                // Lost focus for a short time: stop playback
                if (!musicService.isInterrupted) {
                    when (musicService.contentType) {
                        "radios" -> if (musicService.isRadioActive) {
                            musicService.isRadioActive = false
                            musicService.stopPlayer()
                        }
                        "episodes" -> if(!musicService.isEpisodePlaying) {
                            musicService.pausePlayback()
                        }
                    }
                }
            }

            AudioManager.AUDIOFOCUS_LOSS -> {
                // Lost focus for an unbounded amount of time: stop playback
                if (!musicService.isInterrupted) {
                    when (musicService.contentType) {
                        "radios" -> if (musicService.isRadioActive) {
                            musicService.isRadioActive = false
                            musicService.stopPlayer()
                        }
                        "episodes" -> if (!musicService.isEpisodePlaying) {
                            musicService.pausePlayback()
                        }
                    }
                }
            }

       }
    }
}

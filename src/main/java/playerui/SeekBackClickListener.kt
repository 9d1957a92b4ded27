package playerui

import android.view.View
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor

/** Ten seconds back in the episode, not before its start. */
class SeekBackClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        MediaServiceAccessor.seekTo((MediaServiceAccessor.getCurrentPosition() - SKIP_MS).coerceAtLeast(0L))
    }
}

const val SKIP_MS = 10_000L

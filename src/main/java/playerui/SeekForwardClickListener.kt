package playerui

import android.view.View
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor

/** Ten seconds ahead in the episode, not past its end. */
class SeekForwardClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        val target = MediaServiceAccessor.getCurrentPosition() + SKIP_MS
        MediaServiceAccessor.seekTo(target.coerceAtMost(MediaServiceAccessor.getPlaybackDuration()))
    }
}

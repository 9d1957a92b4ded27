/*
 * Stops the media service when the mini player view is clicked. It fetches the service from the
 * shared accessor at click time and does nothing when none is set.
 */
package app.ui.miniplayer;

import android.view.View;

import com.fm.radio.liveRadio.stations.core.services.MediaService;
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor;

public final class MiniPlayerClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        MediaService audioService = MediaServiceAccessor.INSTANCE.getService();
        if (audioService != null) {
            audioService.stopService();
        }
    }
}

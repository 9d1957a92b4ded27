/*
 * Declares one callback through which a MiniPlayerFragment is handed to its host.
 */
package app.ui.miniplayer;

import com.fm.radio.liveRadio.stations.ui.fragments.miniplayer.MiniPlayerFragment;

public interface MiniPlayerCallback {
    void attachMiniPlayer(MiniPlayerFragment miniPlayerFragment);
}

package app.ui.handlers;

import com.fm.radio.liveRadio.stations.ui.fragments.player.PlayerFragment;

/**
 * Implemented by the fragment component; the Hilt base of PlayerFragment calls it once, on first attach.
 */
public interface PlayerFragmentEntryPoint {
    void inject(PlayerFragment playerFragment);
}

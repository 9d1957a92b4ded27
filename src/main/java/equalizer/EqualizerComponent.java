package equalizer;

import com.fm.radio.liveRadio.stations.ui.fragments.equalizer.EqualizerFragment;

/**
 * Implemented by the fragment component; the Hilt base of EqualizerFragment calls it once, on first attach.
 */
public interface EqualizerComponent {
    void inject(EqualizerFragment equalizerFragment);
}

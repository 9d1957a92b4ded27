package radioinjection;

import com.fm.radio.liveRadio.stations.ui.fragments.radiomodule.fragments.RadioFragment;

/**
 * Implemented by the fragment component; the Hilt base of RadioFragment calls it once, on first attach.
 */
public interface RadioFragmentInjector {
    void injectRadioFragment(RadioFragment radioFragment);
}

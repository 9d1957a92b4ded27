package settings;

import com.fm.radio.liveRadio.stations.ui.fragments.selectlanguages.SelectLanguagesFragment;

/**
 * Implemented by the fragment component; the Hilt base of SelectLanguagesFragment calls it once, on first attach.
 */
public interface SelectLanguagesFragmentInjector {
    void injectSelectLanguagesFragment(SelectLanguagesFragment selectLanguagesFragment);
}

package splash;

import com.fm.radio.liveRadio.stations.ui.fragments.selectcountries.SelectCountriesFragment;

/**
 * Implemented by the fragment component; the Hilt base of SelectCountriesFragment calls it once, on first attach.
 */
public interface SelectCountriesFragmentInjector {
    void injectSelectCountriesFragment(SelectCountriesFragment selectCountriesFragment);
}

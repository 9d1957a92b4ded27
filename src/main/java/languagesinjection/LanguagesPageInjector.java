package languagesinjection;

import com.fm.radio.liveRadio.stations.ui.fragments.radiomodule.languagespage.LanguagesPage;

/**
 * Implemented by the fragment component; the Hilt base of LanguagesPage calls it once, on first attach.
 */
public interface LanguagesPageInjector {
    void injectLanguagesPage(LanguagesPage languagesPage);
}

package languageinjection;

import com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.languagepage.PodcastsLanguagePage;

/**
 * Implemented by the fragment component; the Hilt base of PodcastsLanguagePage calls it once, on first attach.
 */
public interface PodcastsLanguagePageEntryPoint {
    void inject(PodcastsLanguagePage podcastsLanguagePage);
}

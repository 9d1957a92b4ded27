package latestinjection;

import com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.latestpage.LatestPage;

/**
 * Implemented by the fragment component; the Hilt base of LatestPage calls it once, on first attach.
 */
public interface LatestPageEntryPoint {
    void inject(LatestPage latestPage);
}

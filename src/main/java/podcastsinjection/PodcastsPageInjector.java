package podcastsinjection;

import com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastspage.PodcastsPage;

/**
 * Implemented by the fragment component; the Hilt base of PodcastsPage calls it once, on first attach.
 */
public interface PodcastsPageInjector {
    void injectPodcastsPage(PodcastsPage podcastsPage);
}

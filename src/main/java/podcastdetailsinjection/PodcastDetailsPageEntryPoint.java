package podcastdetailsinjection;

import com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage.PodcastDetailsPage;

/**
 * Implemented by the fragment component; the Hilt base of PodcastDetailsPage calls it once, on first attach.
 */
public interface PodcastDetailsPageEntryPoint {
    void inject(PodcastDetailsPage podcastDetailsPage);
}

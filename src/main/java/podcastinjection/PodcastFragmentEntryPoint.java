package podcastinjection;

import com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.fragments.PodcastFragment;

/**
 * Implemented by the fragment component; the Hilt base of PodcastFragment calls it once, on first attach.
 */
public interface PodcastFragmentEntryPoint {
    void inject(PodcastFragment podcastFragment);
}

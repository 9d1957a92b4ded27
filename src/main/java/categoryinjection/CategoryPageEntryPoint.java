package categoryinjection;

import com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.categorypage.CategoryPage;

/**
 * Implemented by the fragment component; the Hilt base of CategoryPage calls it once, on first attach.
 */
public interface CategoryPageEntryPoint {
    void inject(CategoryPage categoryPage);
}

package app.search;

import com.fm.radio.liveRadio.stations.ui.fragments.searchpage.SearchPage;

/**
 * Implemented by the fragment component; the Hilt base of SearchPage calls it once, on first attach.
 */
public interface SearchPageInjector {
    void injectSearchPage(SearchPage searchPage);
}

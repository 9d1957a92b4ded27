package library;

import com.fm.radio.liveRadio.stations.ui.fragments.librariesmodule.favoritepage.FavoritePage;

/**
 * Implemented by the fragment component; the Hilt base of FavoritePage calls it once, on first attach.
 */
public interface FavoritePageComponent {
    void inject(FavoritePage favoritePage);
}

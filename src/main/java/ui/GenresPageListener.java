/*
 * Callback interface that is handed a GenresPage.
 */
package ui;

import com.fm.radio.liveRadio.stations.ui.fragments.radiomodule.genrespage.GenresPage;

public interface GenresPageListener {
    void onGenresPage(GenresPage genresPage);
}

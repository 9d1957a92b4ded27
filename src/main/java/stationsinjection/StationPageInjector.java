package stationsinjection;

import com.fm.radio.liveRadio.stations.ui.fragments.radiomodule.stationspage.StationPage;

/**
 * Implemented by the fragment component; the Hilt base of StationPage calls it once, on first attach.
 */
public interface StationPageInjector {
    void injectStationPage(StationPage stationPage);
}

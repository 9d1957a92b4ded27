package com.fm.radio.liveRadio.stations.core.utils;

import kotlinx.coroutines.flow.Flow;

/** Tells whether the device can reach the internet, as a stream of statuses. */
public interface ConnectivityObserver {

    Flow<InternetStatus> observeInternet();

    /**
     * Constant order fixes each ordinal; reordering changes ordinal() and compareTo results.
     */
    enum InternetStatus {
        Available,
        Unavailable,
        Losing,
        Lost,
        ServiceDown
    }
}

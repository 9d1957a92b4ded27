package com.fm.radio.liveRadio.stations.core.utils;

/**
 * Constant order fixes each ordinal; reordering changes ordinal() and compareTo results.
 */
public enum ConnectivityObserver$InternetStatus {
    Available,
    Unavailable,
    Losing,
    Lost,
    ServiceDown
}

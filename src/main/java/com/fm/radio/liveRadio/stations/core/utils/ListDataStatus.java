/*
 * Five states for list data: loading, two network failures, not loaded, loaded.
 */
package com.fm.radio.liveRadio.stations.core.utils;

public enum ListDataStatus {
    Loading,
    InternetDown,
    InternetNotAvailable,
    NotLoaded,
    Loaded
}

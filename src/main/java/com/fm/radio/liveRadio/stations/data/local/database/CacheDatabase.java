package com.fm.radio.liveRadio.stations.data.local.database;

import androidx.room.RoomDatabase;

import cache.RadioStationDao;
import app.data.room.RemoteKeysDao;
import cache.SettingsDao;
import app.data.room.CountryDao;
import room.TagDao;

/**
 * Room generates the implementation; each abstract method exposes one DAO bound to this database
 * instance.
 */
public abstract class CacheDatabase extends RoomDatabase {
    public abstract CountryDao countryDao();

    public abstract RadioStationDao radioStationDao();

    public abstract TagDao tagDao();

    public abstract RemoteKeysDao remoteKeysDao();

    public abstract SettingsDao settingsDao();
}

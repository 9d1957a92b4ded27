/*
 * Room database type whose abstract accessors each return one DAO, covering stations, countries,
 * tags, paging keys, settings, genres, languages, current tracks, cache entries, listeners,
 * metadata and stats. Room's built subclass supplies every accessor body, so callers reach these
 * DAOs only through a database instance Room has created. Adding a DAO means adding another
 * abstract accessor here.
 */
package com.fm.radio.liveRadio.stations.data.local.database;

import androidx.room.RoomDatabase;

import cache.RadioStationDao;
import app.data.room.RemoteKeysDao;
import cache.SettingsDao;
import app.data.room.CountryDao;
import room.TagDao;
import cachedao.StatsDao;
import metadao.CacheEntryDao;
import metadao.ListenerDao;
import metadao.MetaDao;
import radiodao.CurrentTracksDao;
import radiodao.GenreDao;
import radiodao.RadioLanguageDao;

public abstract class CacheDatabase extends RoomDatabase {
    public abstract CountryDao countryDao();

    public abstract RadioStationDao radioStationDao();

    public abstract TagDao tagDao();

    public abstract RemoteKeysDao remoteKeysDao();

    public abstract SettingsDao settingsDao();

    public abstract GenreDao genreDao();

    public abstract RadioLanguageDao radioLanguageDao();

    public abstract CurrentTracksDao currentTracksDao();

    public abstract CacheEntryDao cacheEntryDao();

    public abstract ListenerDao listenerDao();

    public abstract MetaDao metaDao();

    public abstract StatsDao statsDao();
}

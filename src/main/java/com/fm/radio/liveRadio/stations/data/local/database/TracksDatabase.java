/*
 * Room database type with four abstract DAO accessors for podcasts, networks, radios and recents;
 * Room's built subclass implements each one.
 */
package com.fm.radio.liveRadio.stations.data.local.database;

import androidx.room.RoomDatabase;

import app.favorites.NetworkDao;
import app.favorites.PodcastDao;
import app.favorites.RadioDao;
import app.favorites.RecentDao;

public abstract class TracksDatabase  extends RoomDatabase {
    public abstract PodcastDao podcastDao();

    public abstract NetworkDao networkDao();

    public abstract RadioDao radioDao();

    public abstract RecentDao recentDao();
}

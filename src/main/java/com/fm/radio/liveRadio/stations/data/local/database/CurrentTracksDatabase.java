/*
 * Room database type that declares no DAO accessors of its own.
 */
package com.fm.radio.liveRadio.stations.data.local.database;

import androidx.room.RoomDatabase;

public abstract class CurrentTracksDatabase extends RoomDatabase {
}

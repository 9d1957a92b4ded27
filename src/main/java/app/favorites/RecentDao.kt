package app.favorites

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import com.fm.radio.liveRadio.stations.domain.models.Track
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * Recently played tracks in tracks_db: stations in recent_radios, episodes in recent_podcasts, one
 * row a track (playing it again moves it up).
 */
class RecentDao(private val database: RoomDatabase) {

    /** Records the track as played at the given time: a station ("radios") or an episode. */
    fun insert(track: Track, mode: String, timestamp: Long) = database.runInTransaction {
        val table = if (mode == "radios") "recent_radios" else "recent_podcasts"
        database.openHelper.writableDatabase.execSQL(
            "INSERT OR REPLACE INTO `$table` (`trackId`,`title`,`subTitle`,`infoText`,`icon`,`stream`,`timestamp`) VALUES (?,?,?,?,?,?,?)",
            arrayOf(track.id, track.title, track.subTitle, track.infoText, track.icon, track.stream, timestamp)
        )
    }

    /** Both tables as one list, newest first, again on every change. */
    fun getAll(): Flow<List<Track>> = CoroutinesRoom.createFlow(database, false, arrayOf("recent_radios", "recent_podcasts"), Callable {
        database.query(SimpleSQLiteQuery("SELECT * FROM recent_radios UNION ALL SELECT * FROM recent_podcasts ORDER BY timestamp DESC")).use { cursor ->
            val tracks = ArrayList<Track>(cursor.count)
            while (cursor.moveToNext()) tracks.add(
                Track(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5))
            )
            tracks
        }
    })
}

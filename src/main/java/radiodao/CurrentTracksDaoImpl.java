package radiodao;

import androidx.room.RoomDatabase;

/**
 * Built once per CacheDatabase; holds no statements because CurrentTracksDao declares no queries.
 */
public final class CurrentTracksDaoImpl implements CurrentTracksDao {
    public CurrentTracksDaoImpl(RoomDatabase database) {
    }
}

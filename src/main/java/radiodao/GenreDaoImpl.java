package radiodao;

import androidx.room.RoomDatabase;

/**
 * Built once per CacheDatabase; holds no statements because GenreDao declares no queries.
 */
public final class GenreDaoImpl implements GenreDao {
    public GenreDaoImpl(RoomDatabase database) {
    }
}

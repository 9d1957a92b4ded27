package radiodao;

import androidx.room.RoomDatabase;

/**
 * Built once per CacheDatabase; holds no statements because RadioLanguageDao declares no queries.
 */
public final class RadioLanguageDaoImpl implements RadioLanguageDao {
    public RadioLanguageDaoImpl(RoomDatabase database) {
    }
}

/*
 * Supplies the shared DELETE statement that empties remote_keys. Room compiles it once and hands
 * it out through acquire and release.
 */
package app.data.room;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RemoteKeyDeleteStatement extends SharedSQLiteStatement {
    public RemoteKeyDeleteStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM remote_keys";
    }
}

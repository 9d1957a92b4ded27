/*
 * Implements RemoteKeysDao by constructing an insertion adapter and a delete statement for
 * remote_keys.
 */
package app.data.room;

import androidx.room.RoomDatabase;

public final class RemoteKeysDaoImpl implements RemoteKeysDao {
    public RemoteKeysDaoImpl(RoomDatabase database) {
        new RemoteKeyInsertionAdapter(database);
        new RemoteKeyDeleteStatement(database);
    }
}

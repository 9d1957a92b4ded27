/*
 * Builds INSERT OR REPLACE rows for remote_keys. Room calls createQuery() once to compile the
 * statement and bind() for each entity.
 */
package app.data.room;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class RemoteKeyInsertionAdapter extends androidx.room.EntityInsertionAdapter {
    public RemoteKeyInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    // Always binds id 0 and no previous or next key.
    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        statement.bindLong(1, 0);
        statement.bindNull(2);
        statement.bindNull(3);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE deletes any row that conflicts on a unique key before inserting the new one.
        return "INSERT OR REPLACE INTO `remote_keys` (`id`,`previous_key`,`next_key`) VALUES (?,?," + "?)";
    }
}

package app.data.room;

import androidx.room.RoomDatabase;

import e2.f_2;

public final class RemoteKeyInsertionAdapter extends a2.e_2 {
    public RemoteKeyInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    // Always binds id 0 and no previous or next key.
    @Override
    public final void e(f_2 statement, Object entity) {
        statement.K(1, 0);
        statement.d0(2);
        statement.d0(3);
    }

    @Override
    public final String c() {
        // OR REPLACE means a conflicting row is overwritten instead of skipped.
        return "INSERT OR REPLACE INTO `remote_keys` (`id`,`previous_key`,`next_key`) VALUES (?,?," + "?)";
    }
}

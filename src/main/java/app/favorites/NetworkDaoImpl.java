/*
 * Stores favorite NetworkTrackData rows in the favorite_podcast_network table through Room. getAll
 * hands a pooled, argument-free query to a NetworkQuery and wraps it in a Flow that Room runs
 * again whenever that table changes. insert and delete each run one adapter call inside a database
 * transaction on Room's coroutine executor, suspending the caller until the write ends. Both
 * adapters are built once in the constructor from the same database and reused for every call.
 */
package app.favorites;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import androidx.room.RoomDatabase;

import app.models.NetworkTrackData;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlinx.coroutines.flow.Flow;

import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class NetworkDaoImpl implements NetworkDao {
    public final DeleteAdapter deleteAdapter;
    public final RoomDatabase database;
    public final InsertAdapter insertAdapter;

    public NetworkDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new InsertAdapter(roomDatabase);
        this.deleteAdapter = new DeleteAdapter(roomDatabase);
    }

    @Override
    public final Flow getAll() {
        // The 0 is the number of bind arguments. The query object is released only by
        // NetworkQuery's finalize, because the Flow may run it many times.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from favorite_podcast_network order by timestamp DESC", 0);
        // false means each read is not wrapped in a transaction. The table array is what Room
        // watches, so a write through insert or delete makes the Flow emit a fresh list, newest
        // first.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"favorite_podcast_network"}, new NetworkQuery(this, query));
    }

    @Override
    public final Object insert(NetworkTrackData networkTrackData, Continuation<? super Unit> continuation) {
        final  NetworkTrackData entity = networkTrackData;
        // true runs the callable on Room's transaction executor. The returned Object is Unit once
        // the write is done, or Kotlin's suspension marker while it is still pending.
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public final Object call() {
                // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in
                // the finally block rolls the write back, so no partial change is committed.
                NetworkDaoImpl.this.database.beginTransaction();
                try {
                    NetworkDaoImpl.this.insertAdapter.insert(entity);
                    NetworkDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    NetworkDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object delete(NetworkTrackData networkTrackData, Continuation<? super Unit> continuation) {
        final  NetworkTrackData entity = networkTrackData;
        // A failing delete is rolled back the same way as insert.
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public final Object call() {
                NetworkDaoImpl.this.database.beginTransaction();
                try {
                    NetworkDaoImpl.this.deleteAdapter.handle(entity);
                    NetworkDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    NetworkDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    public static final class InsertAdapter extends EntityInsertionAdapter {
        public InsertAdapter(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String createQuery() {
            // OR REPLACE makes an insert that breaks a unique or primary key constraint replace
            // the conflicting row instead of failing.
            return "INSERT OR REPLACE INTO `favorite_podcast_network` (`trackId`,`title`,`subTitle`,`infoText`,`icon`,`stream`,`description`,`timestamp`) VALUES (?,?,?,?,?,?,?,?)";
        }

        @Override
        public final void bind(SupportSQLiteStatement statement, Object entity) {
            NetworkTrackData networkTrackData = (NetworkTrackData) entity;
            statement.bindLong(1, networkTrackData.trackId);
            String title = networkTrackData.title;
            if (title == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, title);
            }
            String subTitle = networkTrackData.subTitle;
            if (subTitle == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, subTitle);
            }
            String infoText = networkTrackData.infoText;
            if (infoText == null) {
                statement.bindNull(4);
            } else {
                statement.bindString(4, infoText);
            }
            String icon = networkTrackData.icon;
            if (icon == null) {
                statement.bindNull(5);
            } else {
                statement.bindString(5, icon);
            }
            String stream = networkTrackData.stream;
            if (stream == null) {
                statement.bindNull(6);
            } else {
                statement.bindString(6, stream);
            }
            String description = networkTrackData.description;
            if (description == null) {
                statement.bindNull(7);
            } else {
                statement.bindString(7, description);
            }
            statement.bindLong(8, networkTrackData.timestamp);
        }
    }

    public static final class DeleteAdapter extends EntityDeletionOrUpdateAdapter {
        public DeleteAdapter(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String createQuery() {
            return "DELETE FROM `favorite_podcast_network` WHERE `trackId` = ?";
        }

        @Override
        public final void bind(SupportSQLiteStatement statement, Object entity) {
            // Only trackId is read from the entity, so every row with that trackId is removed
            // whatever the other fields hold. A trackId that has no row deletes nothing.
            statement.bindLong(1, ((NetworkTrackData) entity).trackId);
        }
    }
}

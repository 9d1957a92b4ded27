/*
 * Stores favorite RadioData rows in the favorite_radios table through Room. getAll wraps a
 * RadioQuery in a Flow that Room runs again whenever favorite_radios changes. insert and delete
 * each run one adapter call in a transaction on Room's coroutine executor and suspend the caller
 * meanwhile. The two adapters are created once from the constructor's database and reused.
 */
package app.favorites;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import androidx.room.RoomDatabase;

import app.models.RadioData;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlinx.coroutines.flow.Flow;

import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class RadioDaoImpl implements RadioDao {
    public final DeleteAdapter deleteAdapter;
    public final RoomDatabase database;
    public final InsertAdapter insertAdapter;

    public RadioDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new InsertAdapter(roomDatabase);
        this.deleteAdapter = new DeleteAdapter(roomDatabase);
    }

    @Override
    public final Flow getAll() {
        // The query has no bind arguments. RadioQuery keeps it for repeated runs and releases it
        // in finalize.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from favorite_radios order by timestamp DESC", 0);
        // false keeps each read outside a transaction. The table name is what ties the Flow to
        // writes made by insert and delete.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"favorite_radios"}, new RadioQuery(this, query));
    }

    @Override
    public final Object insert(RadioData radioData, Continuation<? super Unit> continuation) {
        final RadioData entity = radioData;
        // true selects Room's transaction executor. The result is Unit when done, or Kotlin's
        // suspension marker while the write is pending.
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public final Object call() {
                // If the adapter throws, the transaction is never marked successful, and
                // endTransaction rolls it back.
                RadioDaoImpl.this.database.beginTransaction();
                try {
                    RadioDaoImpl.this.insertAdapter.insert(entity);
                    RadioDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    RadioDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object delete(RadioData radioData, Continuation<? super Unit> continuation) {
        final RadioData entity = radioData;
        // A failed delete rolls back through the same finally block as insert.
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public final Object call() {
                RadioDaoImpl.this.database.beginTransaction();
                try {
                    RadioDaoImpl.this.deleteAdapter.handle(entity);
                    RadioDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    RadioDaoImpl.this.database.endTransaction();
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
            // OR REPLACE replaces a row that would break a unique or primary key constraint
            // instead of raising an error.
            return "INSERT OR REPLACE INTO `favorite_radios` (`trackId`,`title`,`subTitle`,`infoText`,`icon`,`stream`,`timestamp`) VALUES (?,?,?,?,?,?,?)";
        }

        @Override
        public final void bind(SupportSQLiteStatement statement, Object entity) {
            RadioData radio = (RadioData) entity;
            statement.bindLong(1, radio.trackId);
            String title = radio.title;
            if (title == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, title);
            }
            String subTitle = radio.subTitle;
            if (subTitle == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, subTitle);
            }
            String infoText = radio.infoText;
            if (infoText == null) {
                statement.bindNull(4);
            } else {
                statement.bindString(4, infoText);
            }
            String icon = radio.icon;
            if (icon == null) {
                statement.bindNull(5);
            } else {
                statement.bindString(5, icon);
            }
            String stream = radio.stream;
            if (stream == null) {
                statement.bindNull(6);
            } else {
                statement.bindString(6, stream);
            }
            statement.bindLong(7, radio.timestamp);
        }
    }

    public static final class DeleteAdapter extends EntityDeletionOrUpdateAdapter {
        public DeleteAdapter(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String createQuery() {
            return "DELETE FROM `favorite_radios` WHERE `trackId` = ?";
        }

        @Override
        public final void bind(SupportSQLiteStatement statement, Object entity) {
            // Only trackId is bound, so all rows with that trackId are deleted, and an unknown
            // trackId deletes none.
            statement.bindLong(1, ((RadioData) entity).trackId);
        }
    }
}

/*
 * Stores favorite TrackData rows in the favorite_podcasts table through Room. getAll pairs a
 * pooled query with a PodcastQuery and returns a Flow that Room runs again after any change to
 * that table. delete and insert each wrap one adapter call in a transaction on Room's coroutine
 * executor and suspend until it ends. Both adapters come from the constructor's database and are
 * shared by all calls.
 */
package app.favorites;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import androidx.room.RoomDatabase;

import app.models.TrackData;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlinx.coroutines.flow.Flow;

import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class PodcastDaoImpl implements PodcastDao {
    public final DeleteAdapter deleteAdapter;
    public final RoomDatabase database;
    public final InsertAdapter insertAdapter;

    public PodcastDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new InsertAdapter(roomDatabase);
        this.deleteAdapter = new DeleteAdapter(roomDatabase);
    }

    @Override
    public final Flow getAll() {
        // The query takes no bind arguments. PodcastQuery releases it on finalize, because the
        // Flow keeps running it.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from favorite_podcasts order by timestamp DESC", 0);
        // false leaves each read outside a transaction. Listing favorite_podcasts makes every
        // insert or delete here trigger a new emission.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"favorite_podcasts"}, new PodcastQuery(this, query));
    }

    @Override
    public final Object delete(TrackData trackData, Continuation<? super Unit> continuation) {
        final  TrackData entity = trackData;
        // true sends the callable to Room's transaction executor. The Object result is Unit when
        // finished, or Kotlin's suspension marker while pending.
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public final Object call() {
                // An exception from handle skips setTransactionSuccessful, so endTransaction rolls
                // the delete back.
                PodcastDaoImpl.this.database.beginTransaction();
                try {
                    PodcastDaoImpl.this.deleteAdapter.handle(entity);
                    PodcastDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    PodcastDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object insert(TrackData trackData, Continuation<? super Unit> continuation) {
        final  TrackData entity = trackData;
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public final Object call() {
                // The same begin, mark successful, end order as delete: a failed insert is rolled
                // back by the finally block.
                PodcastDaoImpl.this.database.beginTransaction();
                try {
                    PodcastDaoImpl.this.insertAdapter.insert(entity);
                    PodcastDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    PodcastDaoImpl.this.database.endTransaction();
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
            // OR REPLACE turns a unique or primary key conflict into a replacement of the existing
            // row rather than an error.
            return "INSERT OR REPLACE INTO `favorite_podcasts` (`trackId`,`title`,`subTitle`,`infoText`,`icon`,`stream`,`timestamp`,`podcastId`) VALUES (?,?,?,?,?,?,?,?)";
        }

        @Override
        public final void bind(SupportSQLiteStatement statement, Object entity) {
            TrackData tracks = (TrackData) entity;
            statement.bindLong(1, tracks.trackId);
            String title = tracks.title;
            if (title == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, title);
            }
            String subTitle = tracks.subTitle;
            if (subTitle == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, subTitle);
            }
            String infoText = tracks.infoText;
            if (infoText == null) {
                statement.bindNull(4);
            } else {
                statement.bindString(4, infoText);
            }
            String icon = tracks.icon;
            if (icon == null) {
                statement.bindNull(5);
            } else {
                statement.bindString(5, icon);
            }
            String stream = tracks.stream;
            if (stream == null) {
                statement.bindNull(6);
            } else {
                statement.bindString(6, stream);
            }
            statement.bindLong(7, tracks.timestamp);
            statement.bindLong(8, tracks.podcastId);
        }
    }

    public static final class DeleteAdapter extends EntityDeletionOrUpdateAdapter {
        public DeleteAdapter(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String createQuery() {
            return "DELETE FROM `favorite_podcasts` WHERE `trackId` = ?";
        }

        @Override
        public final void bind(SupportSQLiteStatement statement, Object entity) {
            // The delete matches on trackId only, so rows sharing that trackId go whatever their
            // other fields hold, and an unknown trackId removes nothing.
            statement.bindLong(1, ((TrackData) entity).trackId);
        }
    }
}

/*
 * Runs the favorite_podcast_network query on each call and turns the rows into a list of
 * NetworkTrackData, ordered newest timestamp first. NetworkDaoImpl.getAll gives it to Room's Flow,
 * which may call it again after every table change. For that reason the query object is kept and
 * released only when this callable is finalized.
 */
package app.favorites;

import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import app.models.NetworkTrackData;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class NetworkQuery implements Callable {
    public final NetworkDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public NetworkQuery(NetworkDaoImpl networkDaoImpl, RoomSQLiteQuery statement) {
        this.dao = networkDaoImpl;
        this.statement = statement;
    }

    @Override
    public final void finalize() {
        this.statement.release();
    }

    @Override
    public final Object call() {
        // false skips copying the cursor into memory, and null passes no cancellation signal.
        Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            // Each lookup throws if the column is missing, which fails the call before any row is
            // read.
            int trackIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trackId");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int subTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subTitle");
            int infoTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "infoText");
            int iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            int streamIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stream");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Nullable text columns map to null, trackId is read as an int and timestamp as a
                // long. With timestamps 300, 100 and 200 stored, the list comes back as 300, 200,
                // 100. An empty table gives an empty list.
                arrayList.add(new NetworkTrackData(cursor.getInt(trackIdIndex), cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex), cursor.isNull(subTitleIndex) ? null : cursor.getString(subTitleIndex), cursor.isNull(infoTextIndex) ? null : cursor.getString(infoTextIndex), cursor.isNull(iconIndex) ? null : cursor.getString(iconIndex), cursor.isNull(streamIndex) ? null : cursor.getString(streamIndex), cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex), cursor.getLong(timestampIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }
}

package app.favorites;

import db.SqlQuery;

import android.database.Cursor;

import app.models.RadioData;

import dbutil.CursorColumns;
import dbutil.QueryRunner;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Maps favorite_radios rows to RadioData for getAll. call() does not release the statement, so it
 * can run again; release happens only in finalize.
 */
public final class RadioQuery implements Callable {
    public final RadioDaoImpl dao;
    public final SqlQuery statement;

    public RadioQuery(RadioDaoImpl radioDaoImpl, SqlQuery statement) {
        this.dao = radioDaoImpl;
        this.statement = statement;
    }

    @Override
    public final void finalize() {
        this.statement.release();
    }

    @Override
    public final Object call() {
        Cursor cursor = QueryRunner.query(this.dao.database, this.statement);
        try {
            int trackIdIndex = CursorColumns.indexOf(cursor, "trackId");
            int titleIndex = CursorColumns.indexOf(cursor, "title");
            int subTitleIndex = CursorColumns.indexOf(cursor, "subTitle");
            int infoTextIndex = CursorColumns.indexOf(cursor, "infoText");
            int iconIndex = CursorColumns.indexOf(cursor, "icon");
            int streamIndex = CursorColumns.indexOf(cursor, "stream");
            int timestampIndex = CursorColumns.indexOf(cursor, "timestamp");
            // Presized to the row count; an empty table yields an empty list.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Strings may be null. trackId is read as int and timestamp as long.
                arrayList.add(new RadioData(cursor.getInt(trackIdIndex), cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex), cursor.isNull(subTitleIndex) ? null : cursor.getString(subTitleIndex), cursor.isNull(infoTextIndex) ? null : cursor.getString(infoTextIndex), cursor.isNull(iconIndex) ? null : cursor.getString(iconIndex), cursor.isNull(streamIndex) ? null : cursor.getString(streamIndex), cursor.getLong(timestampIndex)));
            }
            return arrayList;
        } finally {
            // Closed even if a column read throws.
            cursor.close();
        }
    }
}

/*
 * Implements CountryDao on a Room database for the live_radio_countries table. The observe query
 * is handed to a CountryListCallable, which Room re-runs whenever that table changes. Inserts go
 * through one CountryInsertionAdapter inside a transaction on Room's coroutine path. The count is
 * a blocking query that acquires and releases its own statement on each call.
 */
package app.data.room;

import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlinx.coroutines.flow.Flow;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import model.Country;

public final class CountryDaoImpl implements CountryDao {
    public final RoomDatabase __db;
    /**
     * Built once in the constructor and reused by every insert, so each insert acquires and
     * releases the adapter's statement rather than compiling a new one.
     */
    public final CountryInsertionAdapter __insertionAdapterOfCountry;

    public CountryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCountry = new CountryInsertionAdapter(__db);
    }

    @Override
    public Flow<List<Country>> observeCountries() {
        // The query has no arguments, so it is acquired with zero bind slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM live_radio_countries ORDER BY country_name;", 0);
        // The table name array tells Room which table invalidates the flow. The callable keeps the
        // statement for every re-run, so it is not released here.
        return androidx.room.CoroutinesRoom.createFlow(this.__db, false, new String[]{"live_radio_countries"}, new CountryListCallable(this, _statement));
    }

    @Override
    public Object insertCountry(final Country country, Continuation<? super Long> continuation) {
        // The true flag asks Room to run the callable as a transaction on its coroutine path. The
        // row id becomes the result delivered through the continuation.
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {
            @Override
            public Long call() {
                // The inner finally releases the statement even if binding or the insert throws.
                // The outer finally ends the transaction on every path, while it is marked
                // successful only after the insert completes.
                __db.beginTransaction();
                try {
                    SupportSQLiteStatement _stmt = __insertionAdapterOfCountry.acquire();
                    long _result;
                    try {
                        __insertionAdapterOfCountry.bind(_stmt, country);
                        // Because the adapter's SQL is INSERT OR IGNORE, a row that is skipped on
                        // conflict returns -1 instead of a new row id.
                        _result = _stmt.executeInsert();
                    } finally {
                        __insertionAdapterOfCountry.release(_stmt);
                    }
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public long getCountryCount() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM live_radio_countries;", 0);
        // The count blocks the calling thread, so Room rejects it while a suspending transaction
        // is active.
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);
        try {
            // COUNT(*) yields exactly one row, so the 0L branch only covers a cursor with no rows.
            if (_cursor.moveToFirst()) {
                long _result = _cursor.getLong(0);
                return _result;
            } else {
                return 0L;
            }
        } finally {
            _cursor.close();
            // The statement is returned to Room's pool only after the cursor that reads it is
            // closed.
            _statement.release();
        }
    }
}

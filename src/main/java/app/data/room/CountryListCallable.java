/*
 * Maps the rows of one country query into a list of Country objects for Room's flow.
 * CountryDaoImpl.observeCountries builds it with an acquired statement. Room may call call() again
 * each time the table changes, and every run opens and closes its own cursor on that same
 * statement. The statement itself is held until the callable is finalized.
 */
package app.data.room;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.List;
import java.util.concurrent.Callable;

import model.Country;

public final class CountryListCallable implements Callable<List<Country>> {
    public final CountryDaoImpl dao;
    /**
     * Shared by every run of call(), so it must stay unreleased while the flow can still query.
     */
    public final RoomSQLiteQuery _statement;

    /**
     * The statement is freed only when this object is garbage collected, because call() cannot
     * know which run is the last.
     */
    @Override
    public final void finalize() {
        _statement.release();
    }

    public CountryListCallable(CountryDaoImpl dao, RoomSQLiteQuery _statement) {
        this.dao = dao;
        this._statement = _statement;
    }

    @Override
    public List<Country> call() {
        Cursor _cursor = DBUtil.query(dao.__db, _statement, false, null);
        try {
            // Column positions are resolved once per run, before the row loop. A missing column
            // throws instead of reading a wrong index.
            int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "country_id");
            int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
            int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
            int _cursorIndexOfCountryFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "country_flag");
            // Presizing with the row count avoids growth while adding, and an empty result gives
            // an empty list.
            List<Country> _result = new java.util.ArrayList<Country>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                long _tmpHCountryId;
                _tmpHCountryId = _cursor.getLong(_cursorIndexOfCountryId);
                String _tmpHCountryName;
                // SQL NULL is checked explicitly so that it maps to a Java null rather than to
                // whatever getString returns for it.
                if (_cursor.isNull(_cursorIndexOfCountryName)) {
                    _tmpHCountryName = null;
                } else {
                    _tmpHCountryName = _cursor.getString(_cursorIndexOfCountryName);
                }
                String _tmpHCountryCode;
                if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                    _tmpHCountryCode = null;
                } else {
                    _tmpHCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                }
                String _tmpHCountryFlag;
                if (_cursor.isNull(_cursorIndexOfCountryFlag)) {
                    _tmpHCountryFlag = null;
                } else {
                    _tmpHCountryFlag = _cursor.getString(_cursorIndexOfCountryFlag);
                }
                Country _item =
                        new Country(_tmpHCountryId, _tmpHCountryName, _tmpHCountryCode, _tmpHCountryFlag);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Only the cursor is closed here, leaving the statement for the next run.
            _cursor.close();
        }
    }
}

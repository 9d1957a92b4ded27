package app.data.room;

import a2.m_2;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import e2.f_2;

import ic.l_2;

import java.util.concurrent.Callable;

import ob.a_2;

import model.Country;

public final class CountryDaoImpl implements CountryDao {
    public final RoomDatabase __db;
    public final CountryInsertionAdapter __insertionAdapterOfCountry;

    public CountryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCountry = new CountryInsertionAdapter(__db);
    }

    @Override
    public l_2 observeCountries() {
        // The query has no bind arguments, and rows come back ordered by country_name.
        final m_2 _statement = m_2.f(0, "SELECT * FROM live_radio_countries ORDER BY country_name;");
        // The table list names the table whose changes the returned observable follows.
        return androidx.room.a_2.a(this.__db, new String[]{"live_radio_countries"}, new CountryListCallable(this, _statement));
    }

    @Override
    public Object insertCountry(final Country country, a_2<? super Long> continuation) {
        return androidx.room.a_2.b(this.__db, new Callable<Long>() {
            @Override
            public Long call() {
                // The inner finally returns the statement through d even if binding or C0 throws.
                // The outer finally runs k on every path, while o runs only after the insert
                // completes.
                __db.c();
                try {
                    f_2 _stmt = __insertionAdapterOfCountry.a();
                    long _result;
                    try {
                        __insertionAdapterOfCountry.e(_stmt, country);
                        _result = _stmt.C0();
                    } finally {
                        __insertionAdapterOfCountry.d(_stmt);
                    }
                    __db.o();
                    return _result;
                } finally {
                    __db.k();
                }
            }
        }, continuation);
    }

    @Override
    public long getCountryCount() {
        final m_2 _statement = m_2.f(0, "SELECT COUNT(*) FROM live_radio_countries;");
        this.__db.b();
        Cursor _cursor = c2.b_2.b(this.__db, _statement);
        try {
            // An empty cursor gives 0 instead of failing.
            if (_cursor.moveToFirst()) {
                long _result = _cursor.getLong(0);
                return _result;
            } else {
                return 0L;
            }
        } finally {
            // Cursor and statement are both released on every path, including when getLong throws.
            _cursor.close();
            _statement.release();
        }
    }
}

/*
 * Turns a Country into an INSERT OR IGNORE row for live_radio_countries. Room compiles
 * createQuery() once, then calls bind() with each entity before execution.
 */
package app.data.room;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import model.Country;

public final class CountryInsertionAdapter extends androidx.room.EntityInsertionAdapter {
    public CountryInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR IGNORE skips a row that breaks a uniqueness constraint and keeps the stored row, so
        // inserting a duplicate changes nothing.
        return "INSERT OR IGNORE INTO `live_radio_countries` (`country_id`,`country_name`,`country_code`,`country_flag`) VALUES (?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        // Room passes the entity as Object, so anything other than a Country fails here with
        // ClassCastException.
        Country entity = (Country) o;
        // Indices 1 to 4 follow the column order in createQuery(). Null strings are bound as NULL.
        statement.bindLong(1, entity.countryId);
        if (entity.countryName == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.countryName);
        }
        if (entity.countryCode == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.countryCode);
        }
        if (entity.countryFlag == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.countryFlag);
        }
    }
}

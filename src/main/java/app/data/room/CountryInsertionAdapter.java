package app.data.room;

import androidx.room.RoomDatabase;

import e2.f_2;

import model.Country;

public final class CountryInsertionAdapter extends a2.e_2 {
    public CountryInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String c() {
        // OR IGNORE means a row that conflicts with a stored one is skipped, and the stored row
        // stays unchanged.
        return "INSERT OR IGNORE INTO `live_radio_countries` (`country_id`,`country_name`,`country_code`,`country_flag`) VALUES (?,?,?,?)";
    }

    @Override
    public final void e(f_2 statement, Object o) {
        Country entity = (Country) o;
        // Indices 1 to 4 follow the column order in c(). Null strings take d0 instead of l.
        statement.K(1, entity.countryId);
        if (entity.countryName == null) {
            statement.d0(2);
        } else {
            statement.l(2, entity.countryName);
        }
        if (entity.countryCode == null) {
            statement.d0(3);
        } else {
            statement.l(3, entity.countryCode);
        }
        if (entity.countryFlag == null) {
            statement.d0(4);
        } else {
            statement.l(4, entity.countryFlag);
        }
    }
}

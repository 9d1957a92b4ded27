package app.data.room;

import ic.l_2;

import ob.a_2;

import model.Country;

/**
 * Access to the live_radio_countries table: observe sorted rows, insert, count.
 */
public interface CountryDao {
    l_2 observeCountries();

    Object insertCountry(Country country, a_2<? super Long> continuation);

    long getCountryCount();
}

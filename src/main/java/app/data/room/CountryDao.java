/*
 * Declares the country table operations: a live list sorted by name, a suspending insert that
 * yields a row id, and a blocking row count.
 */
package app.data.room;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

import java.util.List;
import model.Country;

public interface CountryDao {
    Flow<List<Country>> observeCountries();

    Object insertCountry(Country country, Continuation<? super Long> continuation);

    long getCountryCount();
}

/*
 * Holds a CountriesRepository that the injector supplies through the @Inject constructor, as a
 * read-only property.
 */
package app.di

import javax.inject.Inject
import repository.CountriesRepository

class CountriesRepoHolder @Inject constructor(val countriesRepo: CountriesRepository)

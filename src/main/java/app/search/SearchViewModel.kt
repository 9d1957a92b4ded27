/*
 * A Hilt view model that receives the tracks repository through constructor injection.
 */
package app.search

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import repository.TracksRepository

@HiltViewModel
class SearchViewModel @Inject constructor(
    val tracksRepo: TracksRepository
) : ViewModel()

/*
 * Lets SearchPage's text-change handling pass category groups to categoriesAdapter as a callable
 * object.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.searchpage

import androidx.paging.PagingData
import com.fm.radio.liveRadio.stations.domain.models.TracksByCategories

/**
 * Replaces categoriesAdapter's data; collection of its previous PagingData stops.
 */
class SearchPageOnTextChangedSubmitCategories(private val page: SearchPage) { suspend operator fun invoke(pagingData: PagingData<TracksByCategories>) {
                          // Does not return while this data stays current, so any later work in
                          // the calling coroutine is held back.
                          page.categoriesAdapter.submitData(pagingData)
                      } }

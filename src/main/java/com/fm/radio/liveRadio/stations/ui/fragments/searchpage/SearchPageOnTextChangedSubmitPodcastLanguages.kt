/*
 * Gives SearchPage's text-change flow a callable that feeds podcast language groups to
 * languagesAdapter.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.searchpage

import androidx.paging.PagingData
import com.fm.radio.liveRadio.stations.domain.models.TracksByCategories

/**
 * Replaces languagesAdapter's data; collection of its previous PagingData stops.
 */
class SearchPageOnTextChangedSubmitPodcastLanguages(private val page: SearchPage) { suspend operator fun invoke(pagingData: PagingData<TracksByCategories>) {
                          // Suspends for as long as this data is current, so it needs a coroutine
                          // with no work queued after it.
                          page.languagesAdapter.submitData(pagingData)
                      } }

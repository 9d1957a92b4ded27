/*
 * Shows general search tracks by submitting their paging stream to the page's results adapter from
 * within a coroutine.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.searchpage

import androidx.paging.PagingData
import com.fm.radio.liveRadio.stations.domain.models.Track

class SearchPageOnTextChangedSubmitResults(private val page: SearchPage) { suspend operator fun invoke(pagingData: PagingData<Track>) {
                    page.resultsAdapter.submitData(pagingData)
                } }

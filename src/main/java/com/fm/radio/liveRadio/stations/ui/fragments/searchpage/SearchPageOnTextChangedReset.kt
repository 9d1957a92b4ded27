/*
 * Empties the search page's language, result and category lists by handing each adapter an empty
 * paging stream, one after another.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.searchpage

import androidx.paging.PagingData

class SearchPageOnTextChangedReset(private val page: SearchPage) { suspend operator fun invoke() {
          page.languagesAdapter.submitData(PagingData.empty())
          page.resultsAdapter.submitData(PagingData.empty())
          page.categoriesAdapter.submitData(PagingData.empty())
      } }

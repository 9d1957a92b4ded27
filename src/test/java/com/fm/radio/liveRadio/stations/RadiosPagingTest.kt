package com.fm.radio.liveRadio.stations

import androidx.paging.PagingConfig
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import com.fm.radio.liveRadio.stations.core.downloaders.radio.PagingRadioDownloader
import com.fm.radio.liveRadio.stations.data.remote.pagingsources.radio.RadiosPagingSource
import com.fm.radio.liveRadio.stations.domain.models.Track
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The radio pager's pages follow one another without repeating a row, the list ends cleanly, and a refresh starts at the shown page. */
@RunWith(RobolectricTestRunner::class)
class RadiosPagingTest {

    @Test
    fun pagesHoldNoRowTwiceAndTheListEnds() = runBlocking {
        CatalogueStandIn.use()
        val source = RadiosPagingSource(PagingRadioDownloader(), "", "")
        // Like Paging's initialLoadSize, the first load asks for more rows than the pages after it.
        val first = source.load(LoadParams.Refresh(null, 6, false)) as LoadResult.Page<Int, Track>
        val second = source.load(LoadParams.Append(first.nextKey!!, 2, false)) as LoadResult.Page<Int, Track>
        val last = source.load(LoadParams.Append(second.nextKey!!, 2, false)) as LoadResult.Page<Int, Track>
        val ids = (first.data + second.data + last.data).map { it.id }
        assertEquals(9, ids.size)
        assertEquals(9, ids.toSet().size)
        assertNull(last.nextKey)
        // A refresh reloads from the offset of the page the list is showing
        val shown = listOf(first, second, last)
        assertEquals(0, source.getRefreshKey(PagingState(shown, 2, PagingConfig(2), 0)))
        assertEquals(6, source.getRefreshKey(PagingState(shown, 7, PagingConfig(2), 0)))
    }
}

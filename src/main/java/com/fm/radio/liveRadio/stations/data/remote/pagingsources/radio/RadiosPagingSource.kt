package com.fm.radio.liveRadio.stations.data.remote.pagingsources.radio

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.fm.radio.liveRadio.stations.core.log
import com.fm.radio.liveRadio.stations.core.downloaders.radio.PagingRadioDownloader
import com.fm.radio.liveRadio.stations.domain.models.Track

class RadiosPagingSource(
    private val radioDownloader: PagingRadioDownloader,
    private val country: String,
    private val searchString: String
) : PagingSource<Int, Track>() {

    /**
     * A null anchor gives a null key, so a refresh restarts from offset 0.
     */
    override fun getRefreshKey(state: PagingState<Int, Track>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(30)
                ?: state.closestPageToPosition(anchorPosition)?.run { nextKey?.minus(data.size) }
        }
    }

    /**
     * Same offset scheme as the language source: a null key means offset 0, the next key is page +
     * the rows loaded (none after a short page), and offset 0 has no previous key. No items returns
     * LoadResult.Error, which Paging shows as a failed load.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Track> {

        log("radioPagingResult:: $params")

        val page = params.key ?: 0
        val tracks = radioDownloader.downloadRadios(params.loadSize, page, country, searchString)

        return if (tracks.isEmpty()) {
            LoadResult.Error(Exception("No data found"))
        } else {
            val nextPageNumber = if (tracks.size < params.loadSize) null else page + tracks.size
            val prevPageNumber = if (page == 0) null else page - 30
            LoadResult.Page(tracks, prevPageNumber, nextPageNumber)
        }
    }
}

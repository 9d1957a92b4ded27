package com.fm.radio.liveRadio.stations.data.remote.pagingsources.radio

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.fm.radio.liveRadio.stations.core.downloaders.radio.PagingRadiosAgainstLanguageDownloader
import com.fm.radio.liveRadio.stations.domain.models.Track

class RadiosAgainstLanguagePagingSource(
    private val radioDownloader: PagingRadiosAgainstLanguageDownloader,
    private val country: String,
    private val languageId: Int,
    private val searchString: String
) : PagingSource<Int, Track>() {

    /**
     * A missing anchor yields a null key, so the refresh load starts again at offset 0.
     */
    override fun getRefreshKey(state: PagingState<Int, Track>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(30)
                ?: state.closestPageToPosition(anchorPosition)?.run { nextKey?.minus(data.size) }
        }
    }

    /**
     * Keys are item offsets that start at 0; the next key is the offset after the rows loaded and a
     * short page ends the list. An empty download ends paging with an error, not an empty page.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Track> {

        val page = params.key ?: 0
        val tracks = radioDownloader.downloadRadios(
            params.loadSize,
            page,
            country,
            languageId,
            searchString
        )

        return if (tracks.isEmpty()) {
            LoadResult.Error(Exception("No data found"))
        } else {
            val nextPageNumber = if (tracks.size < params.loadSize) null else page + tracks.size
            val prevPageNumber = if (page == 0) null else page - 30
            LoadResult.Page(tracks, prevPageNumber, nextPageNumber)
        }
    }
}

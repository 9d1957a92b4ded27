package com.fm.radio.liveRadio.stations.data.remote.pagingsources.radio

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.fm.radio.liveRadio.stations.core.downloaders.radio.GenresDownloader
import com.fm.radio.liveRadio.stations.domain.models.TracksByCategories

class GenresPagingSource(
    private val genreDownloader: GenresDownloader,
    private val country: String,
    private val searchString: String
) : PagingSource<Int, TracksByCategories>() {

    /**
     * A null anchor gives a null key, so a refresh restarts from offset 0.
     */
    override fun getRefreshKey(state: PagingState<Int, TracksByCategories>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(30)
                ?: state.closestPageToPosition(anchorPosition)?.run { nextKey?.minus(data.size) }
        }
    }

    /**
     * Same offset scheme as RadiosPagingSource: a null key means offset 0, the next key is page +
     * the rows loaded (none after a short page), and an empty download ends paging with an error.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TracksByCategories> {

        val page = params.key ?: 0
        val tracks = genreDownloader.downloadTracks(params.loadSize, page, country, searchString)

        return if (tracks.isEmpty()) {
            LoadResult.Error(Exception("No data found"))
        } else {
            val nextPageNumber = if (tracks.size < params.loadSize) null else page + tracks.size
            val prevPageNumber = if (page == 0) null else page - 30
            LoadResult.Page(tracks, prevPageNumber, nextPageNumber)
        }
    }
}

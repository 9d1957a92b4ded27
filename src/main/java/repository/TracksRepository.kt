package repository

import androidx.paging.PagingData
import com.fm.radio.liveRadio.stations.domain.models.Track
import com.fm.radio.liveRadio.stations.domain.models.TracksByCategories
import kotlinx.coroutines.flow.Flow

/**
 * The catalogue lists as paged flows, filtered by searchString (and the user's country for radios).
 */
interface TracksRepository {
    fun getRadios(searchString: String): Flow<PagingData<Track>>

    /** The radio languages list. */
    fun getRadioLanguageList(searchString: String): Flow<PagingData<TracksByCategories>>

    fun getGenres(searchString: String): Flow<PagingData<TracksByCategories>>

    fun getRadioLanguages(languageId: Int, searchString: String): Flow<PagingData<Track>>

    fun getRadioGenres(categoryId: Int, searchString: String): Flow<PagingData<Track>>

    /** Podcasts. */
    fun getPodcasts(searchString: String): Flow<PagingData<Track>>

    /** Latest episodes. */
    fun getLatestEpisodes(searchString: String): Flow<PagingData<Track>>

    /** Podcast categories. */
    fun getPodcastCategoryList(searchString: String): Flow<PagingData<TracksByCategories>>

    /** Podcast languages. */
    fun getPodcastLanguageList(searchString: String): Flow<PagingData<TracksByCategories>>

    fun getPodcastCategories(categoryId: Int, searchString: String): Flow<PagingData<Track>>

    fun getPodcastLanguages(languageId: Int, searchString: String): Flow<PagingData<Track>>

    fun getEpisodesPaged(podcastId: Int, searchString: String): Flow<PagingData<Track>>

    /** The stored user country code, "" when none is chosen. */
    fun getCountryCode(): String
}

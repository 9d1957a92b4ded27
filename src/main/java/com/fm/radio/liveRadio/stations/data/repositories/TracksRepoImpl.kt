/*
 * Exposes each list the app pages through as a Flow of PagingData: station and podcast listings,
 * genre, language and category pickers, and episodes. Each is built by a Pager over a paging
 * source that wraps one injected downloader. Every method returns a new Pager, whose factory
 * lambda makes a fresh source each time Paging invalidates the old one, since a source cannot be
 * reused after invalidation. Radio-side sources also receive the country string stored in TinyDB
 * under "user_country". Podcast and episode sources receive only their ids and the search string.
 */
package com.fm.radio.liveRadio.stations.data.repositories

import storage.TinyDB

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.fm.radio.liveRadio.stations.core.downloaders.podcast.PagingPodcastDownloader
import com.fm.radio.liveRadio.stations.core.downloaders.podcast.PodcastCategoriesDownloader
import com.fm.radio.liveRadio.stations.core.downloaders.podcast.PodcastEpisodesDownloader
import com.fm.radio.liveRadio.stations.core.downloaders.podcast.PodcastLanguagesDownloader
import com.fm.radio.liveRadio.stations.core.downloaders.podcast.PodcastsAgainstLanguagesDownloader
import com.fm.radio.liveRadio.stations.core.downloaders.podcast.PodcastsAgainstCategoriesDownloader
import com.fm.radio.liveRadio.stations.core.downloaders.podcast.EpisodesAgainstPodcastDownloader
import com.fm.radio.liveRadio.stations.core.downloaders.radio.PagingRadioDownloader
import com.fm.radio.liveRadio.stations.core.downloaders.radio.GenresDownloader
import com.fm.radio.liveRadio.stations.core.downloaders.radio.RadioLanguagesDownloader
import com.fm.radio.liveRadio.stations.core.downloaders.radio.PagingRadiosAgainstLanguageDownloader
import com.fm.radio.liveRadio.stations.core.downloaders.radio.PagingRadiosAgainstGenreDownloader
import com.fm.radio.liveRadio.stations.data.remote.pagingsources.podcast.EpisodesAgainstPodcastPagingSource
import com.fm.radio.liveRadio.stations.data.remote.pagingsources.podcast.EpisodesPagingSource
import com.fm.radio.liveRadio.stations.data.remote.pagingsources.podcast.PodcastCategoriesPagingSource
import com.fm.radio.liveRadio.stations.data.remote.pagingsources.podcast.PodcastLanguagesPagingSource
import com.fm.radio.liveRadio.stations.data.remote.pagingsources.podcast.PodcastPagingSource
import com.fm.radio.liveRadio.stations.data.remote.pagingsources.podcast.PodcastsAgainstCategoriesPagingSource
import com.fm.radio.liveRadio.stations.data.remote.pagingsources.podcast.PodcastsAgainstLanguagesPagingSource
import com.fm.radio.liveRadio.stations.data.remote.pagingsources.radio.GenresPagingSource
import com.fm.radio.liveRadio.stations.data.remote.pagingsources.radio.RadioLanguagesPagingSource
import com.fm.radio.liveRadio.stations.data.remote.pagingsources.radio.RadiosAgainstGenrePagingSource
import com.fm.radio.liveRadio.stations.data.remote.pagingsources.radio.RadiosAgainstLanguagePagingSource
import com.fm.radio.liveRadio.stations.data.remote.pagingsources.radio.RadiosPagingSource
import com.fm.radio.liveRadio.stations.domain.models.Track
import com.fm.radio.liveRadio.stations.domain.models.TracksByCategories

import javax.inject.Inject

import repository.TracksRepository

import kotlinx.coroutines.flow.Flow

/**
 * Builds one Pager per list, each with pageSize 30. The paging sources step their next keys by the
 * rows loaded but their previous keys back by a hard-coded 30, which changing pageSize leaves as is.
 */
class TracksRepoImpl @Inject constructor(
    private val preferences: TinyDB,
    private val radioDownloader: PagingRadioDownloader,
    private val genreDownloader: GenresDownloader,
    private val radioLanguageDownloader: RadioLanguagesDownloader,
    private val radiosAgainstLanguageDownloader: PagingRadiosAgainstLanguageDownloader,
    private val radiosAgainstGenreDownloader: PagingRadiosAgainstGenreDownloader,
    private val episodesDownloader: PodcastEpisodesDownloader,
    private val podcastDownloader: PagingPodcastDownloader,
    private val podcastLanguagesDownloader: PodcastLanguagesDownloader,
    private val podcastCategoriesDownloader: PodcastCategoriesDownloader,
    private val episodesAgainstPodcastDownloader: EpisodesAgainstPodcastDownloader,
    private val podcastsAgainstCategoriesDownloader: PodcastsAgainstCategoriesDownloader,
    private val podcastsAgainstLanguagesDownloader: PodcastsAgainstLanguagesDownloader
) : TracksRepository {

    /**
     * Episode sources take no country. The search string is captured once per call, so a new query
     * needs a new call and a new Pager.
     */
    override fun getLatestEpisodes(searchString: String): Flow<PagingData<Track>> {
        return Pager(
            config = PagingConfig(pageSize = 30),
            pagingSourceFactory = {
                EpisodesPagingSource(episodesDownloader, searchString)
            }
        ).flow
    }

    /**
     * Returns TracksByCategories rather than Track. This and the other picker lists (genres,
     * podcast and radio languages) page category groups instead of playable items.
     */
    override fun getPodcastCategoryList(
        searchString: String
    ): Flow<PagingData<TracksByCategories>> {
        return Pager(
            config = PagingConfig(pageSize = 30),
            pagingSourceFactory = {
                PodcastCategoriesPagingSource(podcastCategoriesDownloader, searchString)
            }
        ).flow
    }

    /**
     * getUserCountry() runs inside the factory lambda, not when the Pager is built. Every new
     * source generation after an invalidate or refresh reads the country stored at that moment.
     */
    override fun getGenres(
        searchString: String
    ): Flow<PagingData<TracksByCategories>> {
        return Pager(
            config = PagingConfig(pageSize = 30),
            pagingSourceFactory = {
                GenresPagingSource(genreDownloader, getUserCountry(), searchString)
            }
        ).flow
    }

    override fun getRadios(searchString: String): Flow<PagingData<Track>> {
        // With only pageSize set, the Paging library's default initialLoadSize is three pages.
        // RadiosPagingSource therefore first asks for 90 rows at offset 0. A full answer sets the
        // next key to 90, and later appends ask for 30 rows each.
        return Pager(
            config = PagingConfig(pageSize = 30),
            pagingSourceFactory = {
                RadiosPagingSource(
                    radioDownloader,
                    getUserCountry(),
                    searchString
                )
            }
        ).flow
    }

    /**
     * categoryId and searchString go unchanged to the genre source, alongside the stored country.
     * Nothing here checks that the id is valid.
     */
    override fun getRadioGenres(
        categoryId: Int,
        searchString: String
    ): Flow<PagingData<Track>> {
        return Pager(
            config = PagingConfig(pageSize = 30),
            pagingSourceFactory = {
                RadiosAgainstGenrePagingSource(
                    radiosAgainstGenreDownloader, getUserCountry(), categoryId, searchString
                )
            }
        ).flow
    }

    /**
     * Scoped by podcastId and the search string only. The user country plays no part in episode
     * lists.
     */
    override fun getEpisodesPaged(
        podcastId: Int,
        searchString: String
    ): Flow<PagingData<Track>> {
        return Pager(
            config = PagingConfig(pageSize = 30),
            pagingSourceFactory = {
                EpisodesAgainstPodcastPagingSource(episodesAgainstPodcastDownloader, podcastId, searchString)
            }
        ).flow
    }

    override fun getRadioLanguages(
        languageId: Int,
        searchString: String
    ): Flow<PagingData<Track>> {
        // On refresh, the language source's getRefreshKey takes the anchored page's prevKey plus
        // 30, so a prevKey of 60 gives 90. The first page has no prevKey, so it falls back to
        // nextKey minus its row count, e.g. 90 minus 90 gives 0.
        return Pager(
            config = PagingConfig(pageSize = 30),
            pagingSourceFactory = {
                RadiosAgainstLanguagePagingSource(radiosAgainstLanguageDownloader, getUserCountry(), languageId, searchString)
            }
        ).flow
    }

    override fun getPodcastLanguageList(
        searchString: String
    ): Flow<PagingData<TracksByCategories>> {
        // Only the search string reaches this source, so the podcast language picker is the same
        // for every stored country.
        return Pager(
            config = PagingConfig(pageSize = 30),
            pagingSourceFactory = {
                PodcastLanguagesPagingSource(podcastLanguagesDownloader, searchString)
            }
        ).flow
    }

    override fun getPodcastLanguages(
        languageId: Int,
        searchString: String
    ): Flow<PagingData<Track>> {
        // languageId selects podcasts here and is passed without the country, unlike
        // getRadioLanguages, which adds the stored country.
        return Pager(
            config = PagingConfig(pageSize = 30),
            pagingSourceFactory = {
                PodcastsAgainstLanguagesPagingSource(podcastsAgainstLanguagesDownloader, languageId, searchString)
            }
        ).flow
    }

    override fun getPodcastCategories(
        categoryId: Int,
        searchString: String
    ): Flow<PagingData<Track>> {
        // Same shape as getPodcastLanguages, with a category id in place of the language id and no
        // country.
        return Pager(
            config = PagingConfig(pageSize = 30),
            pagingSourceFactory = {
                PodcastsAgainstCategoriesPagingSource(podcastsAgainstCategoriesDownloader, categoryId, searchString)
            }
        ).flow
    }

    override fun getPodcasts(
        searchString: String
    ): Flow<PagingData<Track>> {
        // Podcast listing with no id filter: each source generation is built from the downloader
        // and the search string alone.
        return Pager(
            config = PagingConfig(pageSize = 30),
            pagingSourceFactory = {
                PodcastPagingSource(
                    podcastDownloader,
                    searchString
                )
            }
        ).flow
    }

    /**
     * Builds the radio language picker, with the same per-generation country read as the other
     * radio lists.
     */
    override fun getRadioLanguageList(searchString: String): Flow<PagingData<TracksByCategories>> {
        // Radio languages are scoped to the user's country, unlike the podcast languages in
        // getPodcastLanguageList.
        return Pager(
            config = PagingConfig(pageSize = 30),
            pagingSourceFactory = {
                RadioLanguagesPagingSource(radioLanguageDownloader, getUserCountry(), searchString)
            }
        ).flow
    }

    /**
     * Has no override modifier, so it is an extra public member beyond the repository contract. It
     * reads the preference on every call with no caching, so a new value written under
     * "user_country" takes effect on the next call.
     */
    fun getUserCountry(): String {
        return preferences.getString("user_country")
    }

    /**
     * Returns exactly the string the radio sources receive, so callers see the same country the
     * radio queries use.
     */
    override fun getCountryCode(): String = getUserCountry()

}

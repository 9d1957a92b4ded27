package tracks

import app.favorites.NetworkDao
import app.models.NetworkTrackData
import com.fm.radio.liveRadio.stations.domain.models.Track
import kotlinx.coroutines.flow.Flow
import stations.StationStore

/**
 * Favourite podcasts, kept in favorite_podcast_network with their descriptions. Saving a podcast
 * again replaces its row with the new time; deleting matches on the podcast's id alone.
 */
class FavoriteRepository(private val networkDao: NetworkDao) : StationStore {
    override suspend fun saveTrack(track: Track, timestamp: Long) {
        networkDao.insert(track.toNetworkTrackData(timestamp))
    }

    override suspend fun deleteTrack(track: Track, timestamp: Long) {
        networkDao.delete(track.toNetworkTrackData(timestamp))
    }

    /** Newest first; emits again whenever the table changes. */
    @Suppress("UNCHECKED_CAST")
    override fun observeStations(): Flow<List<NetworkTrackData>> =
        networkDao.all as Flow<List<NetworkTrackData>>

    private fun Track.toNetworkTrackData(timestamp: Long) =
        NetworkTrackData(id, title, subTitle, infoText, icon, stream, description, timestamp)
}

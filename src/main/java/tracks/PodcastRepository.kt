package tracks

import app.favorites.PodcastDao
import app.models.TrackData
import com.fm.radio.liveRadio.stations.domain.models.Track
import kotlinx.coroutines.flow.Flow
import stations.PodcastStore

/**
 * Favourite episodes, kept in favorite_podcasts. Saving an episode again replaces its row with the
 * new time; deleting matches on the episode's id alone.
 */
class PodcastRepository(private val podcastDao: PodcastDao) : PodcastStore {
    override suspend fun saveTrack(track: Track, timestamp: Long) {
        podcastDao.insert(track.toTrackData(timestamp))
    }

    override suspend fun deleteTrack(track: Track, timestamp: Long) {
        podcastDao.delete(track.toTrackData(timestamp))
    }

    /** Newest first; emits again whenever the table changes. */
    @Suppress("UNCHECKED_CAST")
    override fun observePodcasts(): Flow<List<TrackData>> = podcastDao.all as Flow<List<TrackData>>

    /**
     * An episode carries its podcast's id as its description; one queued with no podcast selected
     * carries "null" and is stored under podcast 0.
     */
    private fun Track.toTrackData(timestamp: Long) =
        TrackData(id, title, subTitle, infoText, icon, stream, timestamp, description.toIntOrNull() ?: 0)
}

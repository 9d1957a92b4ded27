package tracks

import app.favorites.RadioDao
import app.models.RadioData
import com.fm.radio.liveRadio.stations.domain.models.Track
import kotlinx.coroutines.flow.Flow
import stations.ChannelStore

/**
 * Favourite stations, kept in favorite_radios. Saving a station again replaces its row with the
 * new time; deleting matches on the station's id alone.
 */
class RadioRepository(private val radioDao: RadioDao) : ChannelStore {
    override suspend fun saveTrack(track: Track, timestamp: Long) {
        radioDao.insert(track.toRadioData(timestamp))
    }

    override suspend fun deleteTrack(track: Track, timestamp: Long) {
        radioDao.delete(track.toRadioData(timestamp))
    }

    /** Newest first; emits again whenever the table changes. */
    @Suppress("UNCHECKED_CAST")
    override fun observeChannels(): Flow<List<RadioData>> = radioDao.all as Flow<List<RadioData>>

    private fun Track.toRadioData(timestamp: Long) =
        RadioData(id, title, subTitle, infoText, icon, stream, timestamp)
}

package mappers

import app.models.TrackData
import com.fm.radio.liveRadio.stations.domain.models.Track

/**
 * A saved episode as a Track. Episodes carry their podcast's id as the description, so it goes
 * back there.
 */
fun TrackData.toTrack() =
    Track(trackId, title, subTitle, infoText, icon, stream, podcastId.toString())

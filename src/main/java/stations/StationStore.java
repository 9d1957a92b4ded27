/*
 * Storage contract for stations: saveTrack and deleteTrack are Kotlin suspend functions taking a
 * Track and a timestamp, and observeStations streams NetworkTrackData lists as a Flow.
 */
package stations;

import com.fm.radio.liveRadio.stations.domain.models.Track;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.models.NetworkTrackData;
import kotlinx.coroutines.flow.Flow;

public interface StationStore {
    Object deleteTrack(Track track, long timestamp, Continuation<? super Unit> continuation);

    Flow<List<NetworkTrackData>> observeStations();

    Object saveTrack(Track track, long timestamp, Continuation<? super Unit> continuation);
}

package stations;

import com.fm.radio.liveRadio.stations.domain.models.Track;

import java.util.List;

import core.Unit;
import coroutines.Continuation;
import entities.StationData;
import flow.Flow;

/**
 * Save and delete complete through the continuation; observeStations exposes the stored stations
 * as a flow.
 */
public interface StationStore {
    Object deleteTrack(Track track, long timestamp, Continuation<? super Unit> continuation);

    Flow<List<StationData>> observeStations();

    Object saveTrack(Track track, long timestamp, Continuation<? super Unit> continuation);
}

/*
 * Storage contract for podcasts: saveTrack and deleteTrack are Kotlin suspend functions taking a
 * Track and a timestamp, and observePodcasts streams TrackData lists as a Flow.
 */
package stations;

import com.fm.radio.liveRadio.stations.domain.models.Track;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.models.TrackData;
import kotlinx.coroutines.flow.Flow;

public interface PodcastStore {
    Object deleteTrack(Track track, long timestamp, Continuation<? super Unit> continuation);

    Flow<List<TrackData>> observePodcasts();

    Object saveTrack(Track track, long timestamp, Continuation<? super Unit> continuation);
}

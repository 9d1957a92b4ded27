/*
 * Storage contract for channels: saveTrack and deleteTrack are Kotlin suspend functions taking a
 * Track and a timestamp, and observeChannels streams RadioData lists as a Flow.
 */
package stations;

import com.fm.radio.liveRadio.stations.domain.models.Track;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.models.RadioData;
import kotlinx.coroutines.flow.Flow;

public interface ChannelStore {
    Object deleteTrack(Track track, long timestamp, Continuation<? super Unit> continuation);

    Flow<List<RadioData>> observeChannels();

    Object saveTrack(Track track, long timestamp, Continuation<? super Unit> continuation);
}

/*
 * Holds the audio state for muting during mirroring: the audio manager, a thread-safe muted flag,
 * the volume saved before muting and the receiver that enforces silence.
 */
package app.mirror;

import android.content.Context;
import android.media.AudioManager;

import com.connectsdk.service.webos.lgcast.screenmirroring.service.MirroringService;

import java.util.concurrent.atomic.AtomicBoolean;

public final class VolumeMuter {
    public final AudioManager audioManager;
    public final Context context;
    public final AtomicBoolean muted;
    /**
     * Filled in by the start path before muting, so it holds the volume the user had set.
     */
    public int savedVolume;
    public VolumeMuteReceiver volumeReceiver;

    public VolumeMuter(MirroringService service) {
        this.context = service;
        AudioManager audioManager = (AudioManager) service.getSystemService("audio");
        this.audioManager = audioManager;
        if (audioManager != null) {
            AtomicBoolean atomicBoolean = new AtomicBoolean();
            this.muted = atomicBoolean;
            atomicBoolean.set(false);
            return;
        }
        // A service with no audio manager cannot be muted, so construction fails instead of
        // leaving a null manager.
        throw new IllegalArgumentException("Invalid AudioManager");
    }
}

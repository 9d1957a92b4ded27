/*
 * Listens for volume-change broadcasts and forces the stream back to zero while the shared muter
 * reports muting is on.
 */
package app.mirror;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import app.util.CastLogger;

public final class VolumeMuteReceiver extends BroadcastReceiver {
    public final VolumeMuter volumeController;

    public VolumeMuteReceiver(VolumeMuter ctrl) {
        this.volumeController = ctrl;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        VolumeMuter ctrl = this.volumeController;
        // Broadcasts that arrive before muted is set true, or after it is cleared, leave the
        // volume as it is.
        if (ctrl.muted.get()) {
            AudioManager manager = ctrl.audioManager;
            // Only a nonzero volume is reset, so a stream that is already silent causes no further
            // call.
            if (manager.getStreamVolume(3) > 0) {
                CastLogger.debug("set mute");
                manager.setStreamVolume(3, 0, 1);
            }
        }
    }
}

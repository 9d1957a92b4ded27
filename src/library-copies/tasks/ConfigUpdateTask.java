/*
 * Runnable that picks its action by kind: kind 0 reads the connection manager's holder and logs a
 * no-op get-parameter message, and any other kind passes the channel and config update to the
 * configUpdates registration helper.
 */
package tasks;

import channels.UpdateChannel;

import com.connectsdk.service.webos.lgcast.common.connection.ConnectionManager;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.RemoteConfigKt$configUpdates$1$registration$1;

import app.mirror.MirroringServiceHolder;
import app.util.CastLogger;

public final class ConfigUpdateTask implements Runnable {
    public final int kind;
    public final Object subject;
    public final Object target;

    /**
     * For kind 0 the object passed as channel must also be a ConnectionManager, since run casts it
     * to one.
     */
    public ConfigUpdateTask(int kind, UpdateChannel channel, Object subject) {
        this.kind = kind;
        this.target = channel;
        this.subject = subject;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object subject = this.subject;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((MirroringServiceHolder) ((ConnectionManager) target).e).getClass();
                CastLogger.log("onReceiveGetParameter (noop)");
                return;
            default:
                RemoteConfigKt$configUpdates$1$registration$1.a((UpdateChannel) target, (ConfigUpdate) subject);
                return;
        }
    }
}

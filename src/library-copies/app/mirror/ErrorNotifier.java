/*
 * Converts a connection failure into a mirroring service error and broadcasts it from the
 * service's base context.
 */
package app.mirror;

import android.content.Context;

import com.connectsdk.service.webos.lgcast.common.connection.ConnectionManagerError;
import com.connectsdk.service.webos.lgcast.screenmirroring.service.MirroringServiceError;

import util.WorkItem;

public final class ErrorNotifier implements WorkItem {
    public final ConnectionManagerError error;
    public final MirroringServiceHolder holder;

    public ErrorNotifier(MirroringServiceHolder holder, ConnectionManagerError error) {
        this.holder = holder;
        this.error = error;
    }

    @Override // util.WorkItem
    public final void run() {
        Context baseContext = this.holder.service.getBaseContext();
        MirroringServiceError serviceError = MirroringServiceError.ERROR_GENERIC;
        ConnectionManagerError connectionError = this.error;
        // Example: DEVICE_SHUTDOWN maps to ERROR_DEVICE_SHUTDOWN; any value not listed, including
        // null, stays ERROR_GENERIC, since the equality checks simply fail.
        if (connectionError == ConnectionManagerError.CONNECTION_CLOSED) {
            serviceError = MirroringServiceError.ERROR_CONNECTION_CLOSED;
        } else if (connectionError == ConnectionManagerError.DEVICE_SHUTDOWN) {
            serviceError = MirroringServiceError.ERROR_DEVICE_SHUTDOWN;
        } else if (connectionError == ConnectionManagerError.RENDERER_TERMINATED) {
            serviceError = MirroringServiceError.ERROR_RENDERER_TERMINATED;
        }
        ErrorBroadcaster.send(baseContext, serviceError);
    }
}

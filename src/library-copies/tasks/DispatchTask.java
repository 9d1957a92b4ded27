/*
 * Runnable that dispatches on kind. Kind 0 treats source as a ConnectionManager and target as a
 * reason string, logs the failed connection, disables the service state through ServiceStateHelper
 * using the service's base context, and calls the service's a(). Any other kind takes fields a and
 * b of the request in source and passes them to target's D.
 */
package tasks;

import com.connectsdk.service.webos.lgcast.common.connection.ConnectionManager;
import com.connectsdk.service.webos.lgcast.screenmirroring.service.MirroringService;
import com.google.android.exoplayer2.drm.b_2;

import app.mirror.MirroringServiceHolder;
import mirror.ServiceStateHelper;
import app.util.CastLogger;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object source;

    /**
     * The real types of source and target depend on kind and are checked only by the casts in run.
     */
    public DispatchTask(int kind, Object source, Object target) {
        this.kind = kind;
        this.source = source;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        Object source = this.source;
        switch (kind) {
            case 0:
                ConnectionManager connectionManager = (ConnectionManager) source;
                String reason = (String) target;
                MirroringServiceHolder mirroringServiceHolder = (MirroringServiceHolder) connectionManager.e;
                // Forces a null check on the holder before its service is used.
                mirroringServiceHolder.getClass();
                CastLogger.log("onConnectionFailed (%s)", reason);
                MirroringService mirroringService = mirroringServiceHolder.service;
                ServiceStateHelper.setEnabled(mirroringService.getBaseContext(), false);
                int i = MirroringService.s;
                mirroringService.a();
                return;
            default:
                b_2.a_2 request = (b_2.a_2) source;
                ((b_2) target).D(request.a, request.b);
                return;
        }
    }
}

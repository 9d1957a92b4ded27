/*
 * Wraps a MirroringService as a ConnectionListener so connection callbacks can reach the service.
 */
package app.mirror;

import android.content.Intent;

import com.connectsdk.service.webos.lgcast.screenmirroring.service.MirroringService;

import tasks.ConnectionListener;

public final class MirroringServiceHolder implements ConnectionListener {
    public final MirroringService service;

    public MirroringServiceHolder(MirroringService mirroringService, Intent intent) {
        this.service = mirroringService;
    }
}

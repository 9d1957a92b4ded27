/*
 * Runnable whose action depends on kind: kind 0 only null-checks its ConnectionManager target, and
 * any other kind passes the FirebaseInstallations target and flag to FirebaseInstallations.c.
 */
package tasks;

import com.connectsdk.service.webos.lgcast.common.connection.ConnectionManager;
import com.google.firebase.installations.FirebaseInstallations;

public final class ShutdownTask implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Read only for kinds other than 0.
     */
    public final boolean flag;

    public ShutdownTask(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((ConnectionManager) target).getClass();
                return;
            default:
                boolean flag = this.flag;
                FirebaseInstallations.c((FirebaseInstallations) target, flag);
                return;
        }
    }
}

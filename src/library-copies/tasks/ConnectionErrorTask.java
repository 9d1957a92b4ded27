/*
 * Runnable that reports a connection error to the mirroring service. It logs the error and
 * message, schedules an ErrorNotifier for the holder to run 150 ms later on a new timer thread,
 * and meanwhile calls the service's a() right away, so a() runs before the notifier.
 */
package tasks;

import com.connectsdk.service.webos.lgcast.common.connection.ConnectionManager;
import com.connectsdk.service.webos.lgcast.common.connection.ConnectionManagerError;
import com.connectsdk.service.webos.lgcast.screenmirroring.service.MirroringService;

import java.util.Timer;

import app.mirror.ErrorNotifier;
import app.mirror.MirroringServiceHolder;
import app.util.CallbackTimerTask;
import app.util.CastLogger;

public final class ConnectionErrorTask implements Runnable {
    public final ConnectionManagerError error;
    public final String message;
    public final ConnectionManager manager;

    /**
     * The error is always DEVICE_SHUTDOWN; only the message varies between instances.
     */
    public ConnectionErrorTask(ConnectionManager manager, String message) {
        ConnectionManagerError connectionManagerError = ConnectionManagerError.DEVICE_SHUTDOWN;
        this.manager = manager;
        this.error = connectionManagerError;
        this.message = message;
    }

    @Override
    public final void run() {
        MirroringServiceHolder mirroringServiceHolder = (MirroringServiceHolder) this.manager.e;
        // Throws NullPointerException here, before anything is logged, if the manager has no
        // holder.
        mirroringServiceHolder.getClass();
        Object[] args = {this.error, this.message};
        CastLogger.log("onError: connectionError=%s, errorMessage=%s", args);
        ConnectionManagerError connectionManagerError = this.error;
        CallbackTimerTask callbackTimerTask = new CallbackTimerTask(new ErrorNotifier(mirroringServiceHolder, connectionManagerError));
        // Each run creates its own Timer thread named TimerUtil, so the notifier runs after run
        // has returned.
        new Timer("TimerUtil").schedule(callbackTimerTask, 150L);
        int i = MirroringService.s;
        mirroringServiceHolder.service.a();
    }
}

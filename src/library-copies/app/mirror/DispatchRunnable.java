/*
 * Runs one of three actions chosen by an integer kind on a shared target: stopping a mirroring
 * service, counting down a pending counter, or refreshing a time picker's presenter.
 */
package app.mirror;

import com.connectsdk.service.webos.lgcast.screenmirroring.service.MirroringService;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.i_2;
import com.google.android.material.timepicker.l_2;

import countdown.PendingCounter;

public final class DispatchRunnable implements Runnable {
    /**
     * 0 stops the service, 1 decrements the counter, and any other value takes the time picker
     * path.
     */
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((MirroringService) target).stopSelf();
                return;
            case 1:
                PendingCounter counter = (PendingCounter) target;
                synchronized (counter.lock) {
                    // Once the counter is finished, further decrements are ignored.
                    if (!counter.finished) {
                        long remaining = counter.pendingCount - 1;
                        counter.pendingCount = remaining;
                        // Example: pendingCount 1 becomes 0 and completes the counter;
                        // pendingCount 0 becomes -1, which records an error instead and leaves the
                        // count at -1.
                        if (remaining <= 0) {
                            if (remaining < 0) {
                                IllegalStateException illegalStateException = new IllegalStateException();
                                // Java monitors are reentrant, so taking the same lock again
                                // inside the held block does not deadlock.
                                synchronized (counter.lock) {
                                    counter.error = illegalStateException;
                                }
                                return;
                            }
                            counter.complete();
                            return;
                        }
                        return;
                    }
                    return;
                }
            default:
                i_2 presenter = ((MaterialTimePicker) target).q;
                // Only an l_2 presenter is refreshed; other presenter types are left alone.
                if (presenter instanceof l_2) {
                    ((l_2) presenter).a();
                    return;
                }
                return;
        }
    }
}

/*
 * Adapter whose single target is cast to match whichever interface method is called. then passes a
 * TaskCompletionSource and the finished task to Utils.d, onEvent calls S() on the listener when
 * the target is a k_2, and execute returns the WorkScheduler's load().
 */
package tasks;

import com.google.android.exoplayer2.k_2;
import com.google.android.exoplayer2.w_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.Utils;

import playerutil.ChangeEvent;
import playerutil.ChangeListenerHost;
import scheduling.WorkScheduler;
import sync.Synchronizer;

public final class ResultAdapter implements Synchronizer.SynchronizedTask, ChangeListenerHost.Callback, Continuation {

    /**
     * Only the method matching the target's actual type can succeed; the others fail at their
     * cast.
     */
    public final Object target;

    public ResultAdapter(Object target) {
        this.target = target;
    }

    @Override
    public Object then(Task task) {
        return Utils.d((TaskCompletionSource) this.target, task);
    }

    @Override
    public void onEvent(Object obj, ChangeEvent changeEvent) {
        k_2 player = (k_2) this.target;
        w_2.b_2 listener = (w_2.b_2) obj;
        int i = k_2.Y;
        // Forces a null check on the player before the listener is called.
        player.getClass();
        listener.S();
    }

    @Override
    public Object execute() {
        return ((WorkScheduler) this.target).load();
    }
}

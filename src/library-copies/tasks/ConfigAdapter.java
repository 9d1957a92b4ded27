/*
 * One object serving two roles: as a task Continuation it passes its FirebaseRemoteConfig target
 * and the finished task to FirebaseRemoteConfig.i, and as a change listener it passes the
 * PlayerState target's payload to the listener's z.
 */
package tasks;

import com.google.android.exoplayer2.k_2;
import com.google.android.exoplayer2.w_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import decoder.OutputBuffer;
import playback.PlayerState;
import playerutil.ChangeListenerHost;

public final class ConfigAdapter implements ChangeListenerHost.Listener, OutputBuffer.OutputBufferOwner, Continuation {

    /**
     * Each method casts this differently, so only the method matching the real type may be called;
     * the others throw ClassCastException.
     */
    public final Object target;

    public ConfigAdapter(Object target) {
        this.target = target;
    }

    @Override
    public final Object then(Task task) {
        return FirebaseRemoteConfig.i((FirebaseRemoteConfig) this.target, task);
    }

    @Override
    public final void invoke(Object obj) {
        PlayerState state = (PlayerState) this.target;
        w_2.b_2 listener = (w_2.b_2) obj;
        int i = k_2.Y;
        listener.z(state.payload);
    }
}

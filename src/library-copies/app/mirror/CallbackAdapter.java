/*
 * Adapts one target object to several unrelated callback interfaces, so a single instance can be
 * handed to a screen monitor, an analytics logger, a task success listener, a synchronizer or a
 * task continuation. Every method casts the same target to the type its path needs and passes its
 * arguments to a static helper. Only the methods that match the target's runtime type can run; any
 * other throws ClassCastException.
 */
package app.mirror;

import android.os.Bundle;

import com.connectsdk.service.webos.lgcast.screenmirroring.service.c_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.database.android.AndroidAuthTokenProvider;
import com.google.firebase.database.core.TokenProvider;

import sync.Synchronizer;

import work.WorkCoordinator;

public final class CallbackAdapter implements c_2.b_2, AnalyticsEventLogger, OnSuccessListener, Synchronizer.SynchronizedTask, Continuation {
    /**
     * Set once in the constructor and never replaced, so one instance always forwards to the same
     * object.
     */
    public final Object target;

    @Override
    public Object execute() {
        ((WorkCoordinator) this.target).worker.start();
        return null;
    }

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public void logEvent(String str, Bundle bundle) {
        AnalyticsDeferredProxy.b((AnalyticsDeferredProxy) this.target, str, bundle);
    }

    @Override
    public void onSuccess(Object obj) {
        // The result object is cast to GetTokenResult, so this listener must be attached to a task
        // that produces one.
        AndroidAuthTokenProvider.b((TokenProvider.GetTokenCompletionListener) this.target, (GetTokenResult) obj);
    }

    @Override
    public Object then(Task task) {
        return Utils.a((TaskCompletionSource) this.target, task);
    }
}

/*
 * Routes a deferred-provider callback and a task success callback to a single target, casting it
 * to the type each path expects.
 */
package app.mirror;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.messaging.FirebaseMessaging;

public final class DeferredSuccessAdapter implements Deferred.DeferredHandler, OnSuccessListener {
    public final Object target;

    public DeferredSuccessAdapter(Object target) {
        this.target = target;
    }

    @Override
    public final void handle(Provider provider) {
        CrashlyticsNativeComponentDeferredProxy.a((CrashlyticsNativeComponentDeferredProxy) this.target, provider);
    }

    @Override
    public final void onSuccess(Object obj) {
        // The success value is cast to Void, so the task this listens to is expected to complete
        // with no result.
        FirebaseMessaging.o((FirebaseMessaging) this.target, (Void) obj);
    }
}

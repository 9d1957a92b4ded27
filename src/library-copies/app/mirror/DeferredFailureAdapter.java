/*
 * Forwards failure, deferred-provider and change-event callbacks to one target object through
 * static helpers, each casting the target to its own type.
 */
package app.mirror;

import change.ChangeListenerHost;

import com.connectsdk.service.webos.lgcast.screenmirroring.service.c_2;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.database.android.AndroidAuthTokenProvider;
import com.google.firebase.database.core.TokenProvider;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import event.ChangeEvent;

public final class DeferredFailureAdapter implements c_2.a_2, ChangeListenerHost.Listener, Deferred.DeferredHandler, OnFailureListener {
    public final Object target;

    @Override
    public final void invoke(Object obj) {
        ((ChangeEvent) obj).getClass();
    }

    public DeferredFailureAdapter(Object target) {
        this.target = target;
    }

    @Override
    public final void handle(Provider provider) {
        // Needs an AnalyticsDeferredProxy target; a target of another type throws
        // ClassCastException here.
        AnalyticsDeferredProxy.a((AnalyticsDeferredProxy) this.target, provider);
    }

    @Override
    public final void onFailure(Exception exc) {
        // Reports the task's exception to the token completion listener held as the target.
        AndroidAuthTokenProvider.e((TokenProvider.GetTokenCompletionListener) this.target, exc);
    }
}

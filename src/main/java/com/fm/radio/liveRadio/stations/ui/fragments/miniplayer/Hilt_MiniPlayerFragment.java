package com.fm.radio.liveRadio.stations.ui.fragments.miniplayer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.fm.radio.liveRadio.stations.core.bases.BaseFragment;

import fb.f_2;
import fb.i_2;
import app.ui.miniplayer.MiniPlayerCallback;

public abstract class Hilt_MiniPlayerFragment<VB extends m2.a_2> extends BaseFragment<VB>  implements ib.b_2 {
    public i_2 contextWrapper;

    public boolean contextFixDisabled;

    public volatile f_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    /**
     * Wrapper and contextFixDisabled are set together on the first call and then kept.
     */
    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = new i_2(super.getContext(), this);
            contextFixDisabled = cb.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object f() {
        // Double-checked locking with a volatile field yields one f_2 even under concurrent f()
        // calls.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new f_2(this);
                }
            }
        }

        return componentManager.f();
    }

    @Override
    public final Context getContext() {
        // Without a base context, returns null unless contextFixDisabled was already true.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }

        initContextWrapper();

        return contextWrapper;
    }

    @Override
    public final void onAttach(Context context) {
        // Runs before initContextWrapper so the wrapped base context is non-null.
        super.onAttach(context);
        initContextWrapper();
        // Here f() is cast to MiniPlayerCallback; the flag keeps attachMiniPlayer to one call.
        if (!injected) {
            injected = true;
            ((MiniPlayerCallback) f()).attachMiniPlayer((MiniPlayerFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapped around this fragment.
        return inflater.cloneInContext(new i_2(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        i_2 wrapper = contextWrapper;
        // Fails if reattached to an activity other than the one the wrapper maps to.
        g4.c_2.a(
                wrapper == null || f_2.b(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");

        initContextWrapper();
        if (!injected) {
            injected = true;
            ((MiniPlayerCallback) f()).attachMiniPlayer((MiniPlayerFragment) this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {

        return eb.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}

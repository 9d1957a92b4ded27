package com.fm.radio.liveRadio.stations.ui.fragments.equalizer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.fm.radio.liveRadio.stations.core.bases.BaseFragment;

import equalizer.EqualizerComponent;
import fb.f_2;
import fb.i_2;

public abstract class Hilt_EqualizerFragment<VB extends m2.a_2> extends BaseFragment<VB> implements ib.b_2 {
    public i_2 contextWrapper;
    public boolean contextFixDisabled;
    public volatile f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Builds the wrapper once; later calls keep the first wrapper and contextFixDisabled value.
     */
    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = new i_2(super.getContext(), this);
            contextFixDisabled = cb.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object f() {
        // Double-checked locking on a volatile field: racing callers still create only one f_2.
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
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return eb.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // With no base context, a wrapper is returned only when contextFixDisabled is true.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach must run first, since initContextWrapper reads super.getContext(), null
        // before attach.
        super.onAttach(context);
        initContextWrapper();
        // Both onAttach overloads run on attach; the flag limits injection to one pass.
        if (!injected) {
            injected = true;
            ((EqualizerComponent) f()).inject((EqualizerFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new i_2(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        i_2 wrapper = contextWrapper;
        // Fails when the existing wrapper, which is never replaced, maps to another activity.
        g4.c_2.a(
                wrapper == null || f_2.b(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained."
        );
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((EqualizerComponent) f()).inject((EqualizerFragment) this);
        }
    }
}

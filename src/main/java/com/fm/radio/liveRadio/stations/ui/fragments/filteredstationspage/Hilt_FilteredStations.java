package com.fm.radio.liveRadio.stations.ui.fragments.filteredstationspage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.fm.radio.liveRadio.stations.core.bases.BaseFragment;

import fb.f_2;
import fb.i_2;
import filteredstations.FilteredStationsComponent;

public abstract class Hilt_FilteredStations <VB extends m2.a_2> extends BaseFragment<VB> implements ib.b_2 {
    public i_2 contextWrapper;

    public boolean contextFixDisabled;

    public volatile f_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    /**
     * Runs once per instance; contextFixDisabled is computed alongside the first wrapper only.
     */
    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = new i_2(super.getContext(), this);
            contextFixDisabled = cb.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object f() {
        // Volatile field plus lock make concurrent first calls share one f_2 instance.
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
        // Before attach or after detach, returns null unless contextFixDisabled is true.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }

        initContextWrapper();

        return contextWrapper;
    }

    @Override
    public final void onAttach(Context context) {
        // Order matters: super.onAttach supplies the base context that initContextWrapper wraps.
        super.onAttach(context);
        initContextWrapper();
        // Both onAttach overloads fire; this flag keeps injection to a single call.
        if (!injected) {
            injected = true;
            ((FilteredStationsComponent) f()).inject((FilteredStations) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);

        // Views inflated by this fragment see the wrapped context, not the raw inflater context.
        return inflater.cloneInContext(new i_2(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        i_2 wrapper = contextWrapper;
        // Passes on first attach or when reattaching to the same activity as the wrapper.
        g4.c_2.a(
                wrapper == null || f_2.b(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");

        initContextWrapper();
        if (!injected) {
            injected = true;
            ((FilteredStationsComponent) f()).inject((FilteredStations) this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {

        return eb.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}

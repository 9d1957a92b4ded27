package com.fm.radio.liveRadio.stations.ui.fragments.librariesmodule.favoritepage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.fm.radio.liveRadio.stations.core.bases.BaseFragment;

import fb.f_2;
import fb.i_2;
import library.FavoritePageComponent;

public abstract class Hilt_FavoritePage<VB extends m2.a_2> extends BaseFragment<VB> implements ib.b_2 {
    public i_2 contextWrapper;

    public boolean contextFixDisabled;

    public volatile f_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    /**
     * Creates the wrapper at most once; a later base context is never picked up.
     */
    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = new i_2(super.getContext(), this);
            contextFixDisabled = cb.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object f() {
        // Volatile read plus synchronized recheck guarantee a single f_2 across threads.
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
        // Null is returned without a base context unless contextFixDisabled was set earlier.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }

        initContextWrapper();

        return contextWrapper;
    }

    @Override
    public final void onAttach(Context context) {
        // Must precede initContextWrapper, which wraps super.getContext() and would otherwise see
        // null.
        super.onAttach(context);
        initContextWrapper();
        // Guards against double injection, because both onAttach overloads run during attach.
        if (!injected) {
            injected = true;
            ((FavoritePageComponent) f()).inject((FavoritePage) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);

        // The cloned inflater passes a wrapper around this fragment to every inflated view.
        return inflater.cloneInContext(new i_2(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        i_2 wrapper = contextWrapper;
        // Rejects a second attach to a different activity, since the wrapper is kept.
        g4.c_2.a(
                wrapper == null || f_2.b(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");

        initContextWrapper();
        if (!injected) {
            injected = true;
            ((FavoritePageComponent) f()).inject((FavoritePage) this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {

        return eb.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}

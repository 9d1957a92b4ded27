/*
 * Hilt base for the favorite page fragment that ties it to a fragment-scoped component. Attaching
 * wraps the host context once, creates the FragmentComponentManager on first demand with
 * double-checked locking, and injects FavoritePage fields a single time. The fragment's context,
 * its inflater and its view-model factory then all route through that same wrapper and component.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.librariesmodule.favoritepage;

import androidx.viewbinding.ViewBinding;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.fm.radio.liveRadio.stations.core.bases.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import library.FavoritePageComponent;

public abstract class Hilt_FavoritePage<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManager<Object> {
    public FragmentContextWrapper contextWrapper;

    public boolean contextFixDisabled;

    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Guards against a second injection, since both onAttach overloads attempt it and androidx
     * calls one from the other.
     */
    public boolean injected = false;

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            // The wrapper is built from the base context at first attach and then reused for the
            // fragment's lifetime.
            contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Checked once outside the lock to skip locking after creation, and again inside it so
        // that only one manager is ever built.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }

        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // A null base context means the fragment is detached; returning null then matches the
        // plain fragment behaviour unless the fix flag is disabled.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }

        initContextWrapper();

        return contextWrapper;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // The cast assumes the concrete subclass is FavoritePage; any other subclass would fail
        // here with ClassCastException.
        if (!injected) {
            injected = true;
            ((FavoritePageComponent) generatedComponent()).inject((FavoritePage) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);

        return inflater.cloneInContext((FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper wrapper = contextWrapper;
        // Fails fast if the fragment is re-attached to a different activity while holding a
        // wrapper from the old one.
        Preconditions.checkArgument(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");

        initContextWrapper();
        if (!injected) {
            injected = true;
            ((FavoritePageComponent) generatedComponent()).inject((FavoritePage) this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {

        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

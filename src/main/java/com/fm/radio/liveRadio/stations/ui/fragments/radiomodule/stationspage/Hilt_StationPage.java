/*
 * Plugs the station page fragment into Hilt. On attach it wraps the host context and builds a
 * FragmentComponentManager lazily. The component is then cast to StationPageInjector and injects
 * the StationPage subclass, once per instance. That wrapper is what getContext returns and what
 * the cloned inflater uses, and view models are created through Hilt's fragment factory.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.radiomodule.stationspage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.fm.radio.liveRadio.stations.core.bases.BaseFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import binding.PageBinding;

import stationsinjection.StationPageInjector;

public abstract class Hilt_StationPage<VB extends PageBinding> extends BaseFragment<VB> implements GeneratedComponentManager<Object> {
    public FragmentContextWrapper componentContextWrapper;
    public boolean disableGetContextFix;
    /**
     * Volatile since generatedComponent reads it before locking, so a manager published by one
     * thread is seen complete elsewhere.
     */
    public volatile FragmentComponentManager generatedComponentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public final void initComponentContext() {
        if (componentContextWrapper == null) {
            componentContextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // The outer check avoids locking once the manager is built, and the inner check under the
        // lock ensures only one is built.
        if (generatedComponentManager == null) {
            synchronized (componentManagerLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return generatedComponentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Once detached, null is returned unless the get-context fix is disabled.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return componentContextWrapper;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Wrapper creation comes first, so getContext returns it if called during injection.
        initComponentContext();
        // Flipped before injecting, so a second onAttach, from the other overload or a reattach,
        // does not inject again.
        if (!injected) {
            injected = true;
            ((StationPageInjector) generatedComponent()).injectStationPage((StationPage) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive a context wrapped for this fragment, which lets them resolve
        // against its component.
        return localInflater.cloneInContext((FragmentContextWrapper) FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper wrapper = componentContextWrapper;
        // No wrapper means this is the first attach; after that the activity must match the
        // wrapper's, so reattaching elsewhere fails.
        Preconditions.checkArgument(
                wrapper == null
                        || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initComponentContext();
        if (!injected) {
            injected = true;
            ((StationPageInjector) generatedComponent()).injectStationPage((StationPage) this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View model creation is routed through Hilt's factory, with the superclass factory passed
        // in.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

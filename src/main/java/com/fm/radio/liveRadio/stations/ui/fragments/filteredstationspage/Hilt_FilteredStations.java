/*
 * Hilt base for the filtered-stations fragment that supplies a wrapped context, a lazily built
 * fragment component and one-time field injection before the subclass uses its dependencies.
 * initContextWrapper must run before getContext can hand back a wrapper, and both onAttach
 * overloads make sure it does. generatedComponent serves both the injection step and any other
 * caller that asks for the component.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.filteredstationspage;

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
import filteredstations.FilteredStationsComponent;

public abstract class Hilt_FilteredStations <VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManager<Object> {
    public FragmentContextWrapper contextWrapper;

    public boolean contextFixDisabled;

    public volatile FragmentComponentManager componentManager;

    /**
     * Dedicated monitor for the double-checked creation of componentManager, so two threads cannot
     * each build their own manager.
     */
    public final Object componentLock = new Object();

    public boolean injected = false;

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read once alongside the wrapper; getContext consults it to decide whether a detached
            // fragment returns null.
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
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
        // The androidx onAttach(Context) also calls onAttach(Activity) when an activity hosts the
        // fragment, so this flag keeps injection to one run. The cast requires the concrete class
        // to be FilteredStations.
        if (!injected) {
            injected = true;
            ((FilteredStationsComponent) generatedComponent()).inject((FilteredStations) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);

        // Views inflated through this inflater get the Hilt wrapper as their context.
        return inflater.cloneInContext((FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper wrapper = contextWrapper;
        // Rejects re-attachment to an activity other than the one the existing wrapper was built
        // for.
        Preconditions.checkArgument(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");

        initContextWrapper();
        if (!injected) {
            injected = true;
            ((FilteredStationsComponent) generatedComponent()).inject((FilteredStations) this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {

        // Wraps the default factory so that view models created for this fragment can receive Hilt
        // bindings, with the default factory kept as the delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

/*
 * Hilt base for the mini player fragment; unlike an inject call, it hands the fragment to its
 * component through MiniPlayerCallback.attachMiniPlayer. The first attach wraps the host context
 * and lazily creates a single FragmentComponentManager under componentLock. It then runs
 * attachMiniPlayer at most once per instance. getContext, the inflater and the view-model factory
 * later reuse that wrapper and component.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.miniplayer;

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
import app.ui.miniplayer.MiniPlayerCallback;

public abstract class Hilt_MiniPlayerFragment<VB extends ViewBinding> extends BaseFragment<VB>  implements GeneratedComponentManager<Object> {
    public FragmentContextWrapper contextWrapper;

    public boolean contextFixDisabled;

    /**
     * Volatile, and written only inside the synchronized block in generatedComponent, so every
     * thread sees either null or a complete manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    /**
     * Both onAttach overloads call this; the null check means the wrapper and the fix flag are
     * captured once, from the first attach.
     */
    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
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
        // Detached with the fix active, this returns null; otherwise it returns the wrapper
        // instead of the raw base context.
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
        // The flag is set before the call, so the nested onAttach(Activity) run from
        // super.onAttach does not attach the mini player a second time. The casts require a
        // component that implements MiniPlayerCallback and a MiniPlayerFragment subclass.
        if (!injected) {
            injected = true;
            ((MiniPlayerCallback) generatedComponent()).attachMiniPlayer((MiniPlayerFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflating through the wrapped clone lets child views find this fragment's component.
        return inflater.cloneInContext((FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper wrapper = contextWrapper;
        // Throws IllegalArgumentException when an existing wrapper belongs to a different activity
        // than the one now attaching.
        Preconditions.checkArgument(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");

        initContextWrapper();
        if (!injected) {
            injected = true;
            ((MiniPlayerCallback) generatedComponent()).attachMiniPlayer((MiniPlayerFragment) this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {

        // Hilt-aware factory layered over the default one, so view models requested by this
        // fragment can be built with injected dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

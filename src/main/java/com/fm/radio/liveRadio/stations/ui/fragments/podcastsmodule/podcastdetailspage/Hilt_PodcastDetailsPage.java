/*
 * Makes the fragment injectable by Dagger Hilt. On the first attach, the host context is wrapped
 * in a FragmentContextWrapper, and PodcastDetailsPage is injected once via
 * PodcastDetailsPageEntryPoint. The FragmentComponentManager behind generatedComponent is created
 * lazily under a lock. getContext returns the wrapper, onGetLayoutInflater clones the inflater
 * over it, and view models come through DefaultViewModelFactories. Because the wrapper is kept, a
 * reattach to a different activity fails a precondition.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import binding.PageBinding;
import dagger.hilt.internal.Preconditions;
import com.fm.radio.liveRadio.stations.core.bases.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import podcastdetailsinjection.PodcastDetailsPageEntryPoint;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * VB flows through to BaseFragment. The cast during injection means only PodcastDetailsPage may
 * extend this class.
 */
public abstract class Hilt_PodcastDetailsPage<VB extends PageBinding> extends BaseFragment<VB> implements GeneratedComponentManager<Object> {
    /**
     * It is volatile so that the unsynchronized read in generatedComponent sees a complete object.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public FragmentContextWrapper contextWrapper;
    public boolean disableGetContextFix;
    public boolean injected = false;

    /**
     * It does no injection. On the first call it creates the wrapper from super.getContext() and
     * reads the flag, which is why it runs only after super.onAttach.
     */
    public final void injectIfNeeded() {
        if (contextWrapper == null) {
            contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Repeating the check under the lock stops concurrent callers from each creating a
                // manager.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    // Until attached, returns null unless disableGetContextFix is set.
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        injectIfNeeded();
        return contextWrapper;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
        // Since one attach may run both onAttach overloads, the flag keeps injection to a single
        // call.
        if (!injected) {
            injected = true;
            ((PodcastDetailsPageEntryPoint) generatedComponent()).inject((PodcastDetailsPage) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflating through this clone gives views the fragment's wrapped context instead of the
        // bare host.
        return onGetLayoutInflater.cloneInContext((FragmentContextWrapper) FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    // The fragment must not be reattached to a different activity.
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameActivity = true;
        // The wrapper built on the first attach to activity A stays in place. A later attach to B
        // finds A, not B, so sameActivity turns false and checkArgument throws.
        if (!(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity)) {
            sameActivity = false;
        }
        Preconditions.checkArgument(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
        if (!injected) {
            injected = true;
            ((PodcastDetailsPageEntryPoint) generatedComponent()).inject((PodcastDetailsPage) this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass's factory is passed as the delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

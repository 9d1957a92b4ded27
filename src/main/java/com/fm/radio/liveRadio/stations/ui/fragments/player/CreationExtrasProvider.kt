package com.fm.radio.liveRadio.stations.ui.fragments.player

import androidx.fragment.app.u0_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

class CreationExtrasProvider(private val ownerLazy: Lazy<ViewModelStoreOwner>) : () -> Any {
    override fun invoke(): Any {
        val owner = u0_2.a(ownerLazy)
        // Owners lacking HasDefaultViewModelProviderFactory fall back to a fixed extras object
        // instead of their own.
        return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else k1.a_2.a_3.b
    }
}

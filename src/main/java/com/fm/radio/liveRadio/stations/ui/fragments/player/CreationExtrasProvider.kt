/*
 * Supplies creation extras for building a view model, reading the lazy owner only when invoked
 * rather than when constructed.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.player

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

class CreationExtrasProvider(private val ownerLazy: Lazy<ViewModelStoreOwner>) : () -> Any {
    override fun invoke(): Any {
        val owner = ownerLazy.value
        // Owners without a default factory get CreationExtras.Empty instead of failing.
        return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}

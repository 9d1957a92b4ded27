/*
 * Returns the owner's ViewModelStore; the lazy owner is first resolved on the first invocation.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.player

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerLazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerLazy.value.viewModelStore
    }
}

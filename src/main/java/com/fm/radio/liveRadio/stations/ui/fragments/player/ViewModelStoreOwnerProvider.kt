/*
 * Returns the provider's fragment as a ViewModelStoreOwner, cast anew on each call.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.player

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(private val provider: FragmentProvider) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return provider.invoke() as ViewModelStoreOwner
    }
}

/*
 * Shows the filled favorite drawable on the favorite button; it does nothing when the binding or
 * the button is null, and requireContext throws if the fragment is detached.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.player

import androidx.appcompat.content.res.AppCompatResources

internal fun setFilledFavoriteIcon(fragment: PlayerFragment) {
    fragment.binding?.let { binding ->
        binding.favoriteBtn?.let { imageView ->
            imageView.setImageDrawable(
                AppCompatResources.getDrawable(
                    fragment.requireContext(),
                    com.fm.radio.liveRadio.stations.R.drawable.ic_fav_fill
                )
            )
        }
    }
}

package com.fm.radio.liveRadio.stations.ui.fragments.player

import res.DrawableResources

internal fun setFavoriteIcon(fragment: PlayerFragment) {
    // Sets the unfilled icon, with the same null handling as setFilledFavoriteIcon.
    fragment.binding?.let { binding ->
        binding.favoriteIcon?.let { imageView ->
            imageView.setImageDrawable(
                DrawableResources.getDrawable(
                    fragment.requireContext(),
                    com.fm.radio.liveRadio.stations.R.drawable.ic_fav
                )
            )
        }
    }


}

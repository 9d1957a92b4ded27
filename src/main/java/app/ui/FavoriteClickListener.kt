/*
 * Passes a favorite-button tap to the adapter's favorite listener with the station's position and
 * type.
 */
package app.ui

import android.view.View
import app.model.StationItem

class FavoriteClickListener(val adapter: FavoritesAdapter,val track:StationItem) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.favListener.onFavoriteClick(track.position,track.type)
    }
}

/*
 * Reports a tap on a favorites station row to the adapter's station listener with the station's
 * position and type, unless the row is unbound.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model.StationItem

class StationClickListener(val holder: FavoritesAdapter.StationViewHolder,val adapter: FavoritesAdapter,val track:StationItem) : View.OnClickListener {
    override fun onClick(v: View?) {
        if(holder.bindingAdapterPosition != RecyclerView.NO_POSITION)
            adapter.listener.onStationClick(track.position,track.type)
    }
}

/*
 * Forwards a tap on an episode row to the adapter's track listener as the row's current position,
 * skipping rows that are unbound.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TrackClickListener(val holder: TrackAdapter.TrackViewHolder,val adapter: TrackAdapter):View.OnClickListener {
    override fun onClick(v: View?) {
        if(holder.bindingAdapterPosition != RecyclerView.NO_POSITION)
            adapter.trackListener.onTrackClick(holder.bindingAdapterPosition)
    }
}

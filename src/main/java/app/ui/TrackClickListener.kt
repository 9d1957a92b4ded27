package app.ui

import android.view.View

class TrackClickListener(val holder: TrackAdapter.TrackViewHolder,val adapter: TrackAdapter):View.OnClickListener {
    override fun onClick(v: View?) {
        // -1 means the row has no adapter position, as after removal, so the click is dropped.
        if(holder.bindingAdapterPosition != -1)
            adapter.trackListener.onTrackClick(holder.bindingAdapterPosition)
    }
}

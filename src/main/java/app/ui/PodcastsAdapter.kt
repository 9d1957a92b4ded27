/*
 * Binds paged Track items into item_station rows and diffs pages with TrackDiffCallback. A click
 * is resolved at tap time to the holder's current position and passed to the listener, which looks
 * up the item itself.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemStationBinding
import com.fm.radio.liveRadio.stations.core.loadImage
import com.fm.radio.liveRadio.stations.domain.models.Track

/**
 * Paged list of stations, podcasts or episodes (item_station rows). A tap reports the row's
 * position in the loaded items.
 */
class PodcastsAdapter(val listener: OnPodcastClickListener) :
    PagingDataAdapter<Track, PodcastsAdapter.PodcastViewHolder>(TrackDiffCallback()) {

    interface OnPodcastClickListener {
        fun onPodcastClick(position: Int)
    }

    inner class PodcastViewHolder(val binding: ItemStationBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodcastViewHolder =
        PodcastViewHolder(ItemStationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PodcastViewHolder, position: Int) {
        /**
         * getItem is null for a placeholder that is not loaded yet, and then nothing in the row is
         * set.
         */
        getItem(position)?.let { track ->
            holder.binding.apply {
                stationName.text = track.title
                stationDescription.text = track.subTitle
                stationLanguage.text = track.infoText
                stationIcon.loadImage(track.icon)
                // Only the last row hides its divider: with 20 items, position 19 gets GONE and
                // positions 0–18 get VISIBLE.
                line.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
            }
            holder.itemView.setOnClickListener {
                // The position is read at tap time, not at bind time, because later inserts or
                // removals can move the row without rebinding it.
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION)
                    listener.onPodcastClick(holder.bindingAdapterPosition)
            }
        }
    }

    class TrackDiffCallback : DiffUtil.ItemCallback<Track>() {
        /**
         * Two rows are the same track when their ids match; their contents are compared with
         * Track's equals.
         */
        override fun areItemsTheSame(oldItem: Track, newItem: Track) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Track, newItem: Track) = oldItem == newItem
    }
}

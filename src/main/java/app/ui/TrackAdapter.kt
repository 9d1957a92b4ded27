/*
 * Pages Track items into a list of episode rows showing title and subtitle. The row whose id
 * equals the id of selectedTrack shows a wave animation in place of the play icon.
 * TrackDiffCallback matches rows by id across page updates. Taps go to trackListener through
 * TrackClickListener as the row's adapter position, not as the Track itself.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.databinding.ItemPodcastEpisodesBinding
import com.airbnb.lottie.LottieAnimationView
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.domain.models.Track

class TrackAdapter(val trackListener: OnTrackClickListener) :
    PagingDataAdapter<Track, TrackAdapter.TrackViewHolder>(
        TrackDiffCallback()
    ) {
    /**
     * Read only while binding, so after changing it the caller must trigger a rebind for the
     * marked row to move.
     */
    var selectedTrack: Track? = null

    interface OnTrackClickListener {
        fun onTrackClick(position: Int)
    }

    inner class TrackViewHolder(val binding: ItemPodcastEpisodesBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: TrackViewHolder, position: Int) {

        val item = getItem(position)
        if (item != null) {
            // Copied into a local val so the mutable property can be smart-cast and stays the same
            // for the whole bind.
            val selectedTrack = selectedTrack
            item.let { track ->
                holder.binding.apply {
                    itemPodcastTitle.text = track.title
                    itemPodcastDesc.text = track.subTitle

                    // With no track selected, neither view's visibility is set, so each keeps what
                    // the layout or an earlier bind gave it.
                    if (selectedTrack != null) {
                        // Compared by id, so a Track with the same id but different other fields
                        // still counts as selected.
                        if (track.id == selectedTrack.id) {
                            itemPodcastPlay.visibility = View.GONE
                            animWaves.visibility = View.VISIBLE
                        } else {
                            itemPodcastPlay.visibility = View.VISIBLE
                            animWaves.visibility = View.GONE
                        }
                    }
                }
                // Only the holder is captured, so a tap reports the position the row holds at
                // click time.
                holder.itemView.setOnClickListener(TrackClickListener(holder,this))
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TrackViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(
            R.layout.item_podcast_episodes,
            parent, false
        )
        // Looks up each child view in turn; the last id tried is reported when one is missing
        var missingId = R.id.anim_waves
        val animWaves = ViewBindings.findChildViewById<View>(view, R.id.anim_waves) as LottieAnimationView?
        if (animWaves != null) {
            missingId = R.id.itemPodcastDesc
            val itemPodcastDesc = ViewBindings.findChildViewById<View>(view, R.id.itemPodcastDesc) as TextView?
            if (itemPodcastDesc != null) {
                missingId = R.id.itemPodcastPlay
                val itemPodcastPlay = ViewBindings.findChildViewById<View>(view, R.id.itemPodcastPlay) as ImageView?
                if (itemPodcastPlay != null) {
                    missingId = R.id.itemPodcastTitle
                    val itemPodcastTitle = ViewBindings.findChildViewById<View>(view, R.id.itemPodcastTitle) as TextView?
                    if (itemPodcastTitle != null) {
                        val layout = view as ConstraintLayout
                        val binding = ItemPodcastEpisodesBinding(layout, animWaves, itemPodcastDesc, itemPodcastPlay, itemPodcastTitle)
                        return TrackViewHolder(binding)
                    }
                }
            }
        }
        // Reached when any lookup fails, and names the id held in missingId at that point.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Matches rows across page updates by id and decides, through Track's equals, which matched
     * rows need redrawing.
     */
    class TrackDiffCallback : DiffUtil.ItemCallback<Track>() {
        override fun areItemsTheSame(
            oldItem: Track,
            newItem: Track
        ): Boolean {

            // Identity is the id. areContentsTheSame is consulted only after this returns
            // true.
            if (oldItem.id == newItem.id) {

                return true
            }
            return false
        }

        override fun areContentsTheSame(
            oldItem: Track,
            newItem: Track
        ): Boolean {
            // Relies on Track's equals, and a false result makes the list rebind that row.
            return oldItem == newItem
        }
    }

}

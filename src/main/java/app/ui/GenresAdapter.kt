/*
 * Shows paged genre categories, each with a title, a track count, an icon and a divider line, and
 * forwards taps through GenreClickListener. Items arrive as PagingData and are compared by
 * GenreDiffCallback, so only rows that changed are rebound. Each view holder wraps a
 * GenreItemBinding that is built by hand after checking that every required child view exists.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.databinding.GenreItemBinding
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.loadImage
import com.fm.radio.liveRadio.stations.domain.models.TracksByCategories
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView

class GenresAdapter(
    val listener: GenreSelectListener
): PagingDataAdapter<TracksByCategories, GenresAdapter.GenreViewHolder>(GenreDiffCallback()) {

    interface GenreSelectListener {
        fun onCategoryClick(category: TracksByCategories)
    }

    init {
        // Registered in init, so the observer receives every data change from the first page on.
        // It is given this adapter.
        registerAdapterDataObserver(FormerLastRowRebinder(this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenreViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.items_genres, parent, false)
        // id reported when a required child view is missing
        var missingId = R.id.description
        // Children are checked one after another, and missingId is updated before each lookup, so
        // the exception names the first one that is absent. For example, if icon is missing, the
        // chain stops with missingId set to R.id.icon.
        val description = ViewBindings.findChildViewById<TextView>(itemView, R.id.description)
        if (description != null) {
            missingId = R.id.icon
            val icon = ViewBindings.findChildViewById<ShapeableImageView>(itemView, R.id.icon)
            if (icon != null) {
                missingId = R.id.iconContainer
                // iconContainer and titleFIcon only have to exist; they are not passed into the
                // binding.
                if (ViewBindings.findChildViewById<MaterialCardView>(itemView, R.id.iconContainer) != null) {
                    missingId = R.id.line
                    val line = ViewBindings.findChildViewById<View>(itemView, R.id.line)
                    if (line != null) {
                        missingId = R.id.title
                        val title = ViewBindings.findChildViewById<TextView>(itemView, R.id.title)
                        if (title != null) {
                            missingId = R.id.titleFIcon
                            if (ViewBindings.findChildViewById<ImageView>(itemView, R.id.titleFIcon) != null) {
                                val binding = GenreItemBinding(
                                    itemView as ConstraintLayout,
                                    description,
                                    icon,
                                    line,
                                    title
                                )
                                return GenreViewHolder(binding)
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and the message gives that id's full resource
        // name.
        throw NullPointerException(
            "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
        )
    }


    override fun onBindViewHolder(holder: GenreViewHolder, position: Int) {
        // getItem also tells paging which index was accessed, which can trigger loading the next
        // page. It returns null for a placeholder, in which case the row is left unchanged.
        getItem(position)?.let { genre ->
            holder.binding.apply {
                title.text = genre.name
                description.text = genre.numberOfTracks
                holder.binding.icon.loadImage(genre.icon)
                // The divider is hidden only on the row at index itemCount - 1: with 5 items, row
                // 4 has no line. After more items load, the earlier last row keeps its hidden line
                // until it is bound again.
                line.isVisible =
                    holder.bindingAdapterPosition != itemCount - 1
                // A new listener is made on each bind to capture this genre.
                holder.itemView.setOnClickListener(GenreClickListener(holder, this@GenresAdapter, genre))
            }
        }
    }




    inner class GenreViewHolder(
        val binding: GenreItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

    }

    /**
     * areItemsTheSame matches rows by id, and areContentsTheSame uses equals, so an item with the
     * same id but changed fields is rebound in place.
     */
    class GenreDiffCallback: DiffUtil.ItemCallback<TracksByCategories>() {
        override fun areItemsTheSame(oldItem: TracksByCategories, newItem: TracksByCategories): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: TracksByCategories, newItem: TracksByCategories): Boolean {
            return oldItem == newItem
        }

    }
}

/*
 * Shows one flat list that mixes heading rows and station rows, all held in items. getItemViewType
 * maps each entry to one of two view types, onCreateViewHolder inflates the matching layout and
 * builds its binding by looking up each child view, and onBindViewHolder fills the row and
 * attaches new click listeners to it. Station taps and favorite-button taps both reach their
 * listener as the station's position and type, not as the list index. Callers change items
 * directly and then call refresh, because the list reports no changes by itself.
 */
package app.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.databinding.ItemFavoritesBinding
import app.databinding.ItemHeadingMultiTypeBinding
import app.model.FavoriteItem
import app.model.HeadingItem
import app.model.StationItem
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.loadImage
import com.google.android.material.card.MaterialCardView

class FavoritesAdapter(
    val listener: OnStationClickListener,

    val favListener: OnFavoriteClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Receives the StationItem's own position and type, not the adapter index, when a row's
     * favorite button is tapped.
     */
    interface OnFavoriteClickListener {
        fun onFavoriteClick(id: Int,stream: String)
    }
    /**
     * Read on every bind and count, so replacing its contents without calling refresh leaves the
     * RecyclerView out of step with it.
     */
    val items = ArrayList<FavoriteItem>()
    interface OnStationClickListener {
        fun onStationClick(id: Int,stream: String)
    }
    /**
     * Any entry that is not a HeadingItem is treated as a station, so it must be a StationItem for
     * onBindViewHolder to fill it.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is HeadingItem -> TYPE_HEADING
            else -> TYPE_STATION
        }
    }
    inner class HeadingViewHolder(val binding: ItemHeadingMultiTypeBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class StationViewHolder(val binding: ItemFavoritesBinding) :
        RecyclerView.ViewHolder(binding.root)
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        /**
         * Both the holder type and the item type are checked, so a holder whose type disagrees
         * with its item binds nothing.
         */
        when {
            holder is HeadingViewHolder && item is HeadingItem ->

                holder.binding.secondaryText.text = item.text

            holder is StationViewHolder && item is StationItem ->{
               with(holder.binding){
                   stationName.text = item.name
                   stationDescription.text = item.description
                   stationLanguage.text = item.language
                   stationIcon.loadImage(item.icon)
                   // Hides the divider before a heading and after the last item
                   val isLast = (holder.bindingAdapterPosition + 1 <= items.size) and
                           (items.getOrNull(holder.bindingAdapterPosition + 1) is HeadingItem) or
                           ((holder.bindingAdapterPosition+1 == items.size))
                   // Worked example with five items: the row at 4 hides its line because 4+1
                   // equals the size, and the row at 2 hides it when item 3 is a HeadingItem; the
                   // infix and and or are evaluated left to right.
                   if(isLast){
                       line.visibility = View.GONE
                   }else{
                       line.visibility = View.VISIBLE
                   }
               }
                // Listeners are created on every bind so that each captures the current item, and
                // the holder is passed so a tap can be dropped once the row is unbound.
                holder.itemView.setOnClickListener(StationClickListener(holder,this,item))
                holder.binding.btnFav.setOnClickListener(FavoriteClickListener(this,item))
            }
        }
    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADING -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_heading_multi_type, parent, false)
                // With attachToRoot false, inflate returns the layout root, which must be a
                // TextView for the cast below to succeed.
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                val textView = view as TextView
                // The single TextView serves as both the binding's root and its secondaryText.
                val binding = ItemHeadingMultiTypeBinding(textView, textView)
                HeadingViewHolder(binding)
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_favorites, parent, false)
                // Looks up each child view in turn; the last id tried is reported when one is missing
                var missingId = R.id.btnFav
                val btnFav = ViewBindings.findChildViewById<View>(view, R.id.btnFav) as ImageView?
                if (btnFav != null) {
                    missingId = R.id.line
                    val line = ViewBindings.findChildViewById<View>(view, R.id.line)
                    if (line != null) {
                        missingId = R.id.stationDescription
                        val stationDescription = ViewBindings.findChildViewById<View>(view, R.id.stationDescription) as TextView?
                        if (stationDescription != null) {
                            missingId = R.id.stationIcon
                            val stationIcon = ViewBindings.findChildViewById<View>(view, R.id.stationIcon) as ImageView?
                            if (stationIcon != null) {
                                missingId = R.id.stationIconContainer
                                // The icon container only has to exist; it is not kept in the
                                // binding.
                                if (ViewBindings.findChildViewById<View>(view, R.id.stationIconContainer) as MaterialCardView? != null) {
                                    missingId = R.id.stationLanguage
                                    val stationLanguage = ViewBindings.findChildViewById<View>(view, R.id.stationLanguage) as TextView?
                                    if (stationLanguage != null) {
                                        missingId = R.id.stationName
                                        val stationName = ViewBindings.findChildViewById<View>(view, R.id.stationName) as TextView?
                                        if (stationName != null) {
                                            val layout = view as ConstraintLayout
                                            val binding = ItemFavoritesBinding(layout, btnFav, line, stationDescription, stationIcon, stationLanguage, stationName)
                                            return StationViewHolder(binding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when any lookup fails, and reports the id held in missingId at that
                // point.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }
    override fun getItemCount(): Int {
        return items.size
    }

    /** Redraws every row after items has been replaced. */
    @SuppressLint("NotifyDataSetChanged")
    fun refresh() = notifyDataSetChanged()
    companion object {
        // Any two distinct values work, as long as getItemViewType and onCreateViewHolder use the
        // same ones.
        private const val TYPE_HEADING = 1
        private const val TYPE_STATION = 2
    }
}

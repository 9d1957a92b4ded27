/*
 * Shows a list of countries with a flag and a name, highlights the one whose code equals
 * selectedCountryCode, and reports taps to the listener. Each bind recomputes the item's
 * isSelected flag from that code, so the code string decides the selection. A tap stores the new
 * code, calls the listener, then rebinds every row so the old and new highlights both redraw. The
 * row at position 0 shows a fixed icon instead of its flag.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.model.CountryItem
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.fm.radio.liveRadio.stations.R

class CountryAdapter(
    val listener: CountrySelectListener
) : RecyclerView.Adapter<CountryAdapter.CountryViewHolder>() {

    interface CountrySelectListener {
        fun onCountrySelected(country: CountryItem)
    }

    /**
     * Filled by the caller, which must call a notify method on the adapter after changing the
     * list.
     */
    val countries = ArrayList<CountryItem>()
    /**
     * Compared by equality with each item's code, so two items sharing a code would both
     * highlight.
     */
    var selectedCountryCode: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_country, parent, false)
        return CountryViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        // A TextView must be in the selected state for a marquee to scroll, if the layout sets
        // one.
        holder.nameView.isSelected = true
        // A holder not bound to any position reports NO_POSITION, so the flag is only recomputed
        // for a real index.
        if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION){
            countries[holder.bindingAdapterPosition].isSelected = countries[holder.bindingAdapterPosition].code == selectedCountryCode
        }
        holder.nameView.text = countries[holder.bindingAdapterPosition].name
        // Loads the flag from flagUrl with memory and disk caching, and shows ic_placeholder while
        // loading and when the load fails.
        val imageLoader = Coil.imageLoader(holder.iconView.context)
        val request = ImageRequest.Builder(holder.iconView.context)
            .data(countries[position].flagUrl)
            .target(holder.iconView)
            .placeholder(R.drawable.ic_placeholder)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .error(R.drawable.ic_placeholder)
            .build()
        imageLoader.enqueue(request)

        // Row 0 has its own look: when selected, a red rounded background, white text and the
        // white icon; when not selected, a white background and the plain icon.
        if (countries[holder.bindingAdapterPosition].isSelected) {
            if (holder.bindingAdapterPosition == 0){
                holder.container.setBackgroundResource(R.drawable.bg_red_rounded)
                // Coil gives the newest request on an ImageView precedence, so row 0 ends up
                // showing this icon rather than the flag queued above.
                val laterLoader = Coil.imageLoader(holder.iconView.context)
                val laterRequest = ImageRequest.Builder(holder.iconView.context)
                    .data(R.drawable.ic_later_white)
                    .target(holder.iconView)
                    .build()
                laterLoader.enqueue(laterRequest)
                holder.nameView.setTextColor(holder.container.resources.getColor(R.color.window_white))
            } else {
                holder.container.setBackgroundResource(R.drawable.bg_light_red_stroked_2)
                holder.nameView.setTextColor(holder.container.resources.getColor(com.connectsdk.R.color.titles))
            }
        } else {
            // Setting the background and text color in this branch too means a recycled view drops
            // any highlight left from its earlier item.
            holder.container.setBackgroundColor(holder.container.resources.getColor(R.color.window_white))
            holder.nameView.setTextColor(holder.container.resources.getColor(com.connectsdk.R.color.titles))
            if (holder.bindingAdapterPosition == 0){
                val laterLoader = Coil.imageLoader(holder.iconView.context)
                val laterRequest = ImageRequest.Builder(holder.iconView.context)
                    .data(R.drawable.ic_later)
                    .target(holder.iconView)
                    .build()
                laterLoader.enqueue(laterRequest)
            }
        }

        // The position is read at tap time rather than captured, so the right item is used after
        // rows move. The code is stored before the listener runs, so the listener already sees the
        // new selectedCountryCode.
        holder.itemView.setOnClickListener {
            if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                selectedCountryCode = countries[holder.bindingAdapterPosition].code
                listener.onCountrySelected(countries[holder.bindingAdapterPosition])
                // Rebinding all rows recomputes isSelected for every item from the new code.
                notifyDataSetChanged()
            }
        }

    }

    override fun getItemCount(): Int = countries.size

    inner class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.localeName)
        val iconView: ImageView = itemView.findViewById(R.id.countryIcon)
        val container: ConstraintLayout = itemView.findViewById(R.id.countryItem)
    }
}

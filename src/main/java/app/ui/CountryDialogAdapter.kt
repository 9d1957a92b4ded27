/*
 * Shows countries in a dialog list, each with a flag, a name, and a check or gray circle that
 * marks the item whose code equals selectedCountryCode. Each bind recomputes the item's isSelected
 * from that code. Taps go through CountryDialogClickListener, which stores the tapped code, calls
 * the listener and rebinds every row. An item with an empty code shows the ic_later drawable
 * instead of a flag.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.CountryItem
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.fm.radio.liveRadio.stations.R

class CountryDialogAdapter(
    val listener: CountryDialogListener
) : RecyclerView.Adapter<CountryDialogAdapter.CountryDialogViewHolder>() {

    interface CountryDialogListener {
        fun onCountrySelected(country: CountryItem)
    }

    /**
     * Filled by the caller, which must notify the adapter after changing the list.
     */
    val countries = ArrayList<CountryItem>()
    /**
     * Starts empty, so before any tap an item whose code is also empty matches it and shows as
     * selected.
     */
    var selectedCountryCode: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryDialogViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_country_dialog, parent, false)
        return CountryDialogViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: CountryDialogViewHolder, position: Int) {
        holder.nameView.isSelected = true
        if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
            countries[holder.bindingAdapterPosition].isSelected =
                countries[holder.bindingAdapterPosition].code == selectedCountryCode
        }
        holder.nameView.text = countries[holder.bindingAdapterPosition].name
        // An item with an empty code has no flag to fetch, so it gets the fixed ic_later drawable.
        if (countries[holder.bindingAdapterPosition].code == "") {
            val imageLoader = Coil.imageLoader(holder.iconView.context)
            val request = ImageRequest.Builder(holder.iconView.context)
                .data(R.drawable.ic_later)
                .target(holder.iconView)
                .build()
            imageLoader.enqueue(request)
        } else {
            val imageLoader = Coil.imageLoader(holder.iconView.context)
            // The flag is cached in memory and on disk, with ic_placeholder shown while loading
            // and on error.
            val request = ImageRequest.Builder(holder.iconView.context)
                .data(countries[holder.bindingAdapterPosition].flagUrl)
                .target(holder.iconView)
                .placeholder(R.drawable.ic_placeholder)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .diskCachePolicy(CachePolicy.ENABLED)
                .error(R.drawable.ic_placeholder)
                .build()
            imageLoader.enqueue(request)
        }
        // Both branches set the mark, so a recycled view never keeps the state of its previous
        // item.
        if (countries[holder.bindingAdapterPosition].isSelected) {
            holder.selectedIconView.setBackgroundResource(R.drawable.ic_circle_check_red)
        } else {
            holder.selectedIconView.setBackgroundResource(R.drawable.ic_circle_gray)
        }
        // A new listener is made on each bind to hold this holder, and it reads the holder's
        // current position when tapped.
        holder.itemView.setOnClickListener(CountryDialogClickListener(holder, this))
    }

    override fun getItemCount(): Int = countries.size

    inner class CountryDialogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.localeName)
        val iconView: ImageView = itemView.findViewById(R.id.countryIcon)
        val selectedIconView: ImageView = itemView.findViewById(R.id.selectedLocaleRBtn)
    }
}

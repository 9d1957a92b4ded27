/*
 * Lists app languages, each with a name and a radio-style mark, and highlights the entry whose
 * langCode equals selectedLangCode. Each bind recomputes the item's isSelected from that code and
 * sets both the icon and the background in either case, so recycled rows never keep an old
 * highlight. Taps go through LocaleClickListener, which reports the locale, stores its code and
 * rebinds all rows.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.utils.locale.LocaleModel

class LocaleAdapter(
    val listener: LocaleSelectListener
) : RecyclerView.Adapter<LocaleAdapter.LocaleViewHolder>() {

    interface LocaleSelectListener {
        fun onLocaleSelected(locale: LocaleModel)
    }

    /**
     * Filled by the caller, which must notify the adapter after changing the list.
     */
    val locales = ArrayList<LocaleModel>()
    /**
     * Matched by langCode equality, so two locales sharing a code would both show as selected.
     */
    var selectedLangCode: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocaleViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_locale, parent, false)
        return LocaleViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: LocaleViewHolder, position: Int) {
        // Recomputes the flag only when the holder has a real position.
        if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
            locales[holder.bindingAdapterPosition].isSelected =
                locales[holder.bindingAdapterPosition].langCode == selectedLangCode
        }
        holder.nameView.text = locales[holder.bindingAdapterPosition].langName

        if (locales[holder.bindingAdapterPosition].isSelected) {
            holder.selectedIconView.setImageResource(R.drawable.ic_circle_check_red)
            holder.container.setBackgroundResource(R.drawable.bg_light_red_stroked)
        } else {
            holder.selectedIconView.setImageResource(R.drawable.ic_circle_gray)
            holder.container.setBackgroundColor(holder.container.resources.getColor(R.color.window_white))
        }
        // A new listener is made on each bind, and it reads the holder's position when tapped.
        holder.itemView.setOnClickListener(LocaleClickListener(holder, this))
    }

    override fun getItemCount(): Int = locales.size


    inner class LocaleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.localeName)
        val container: ConstraintLayout = itemView.findViewById(R.id.localeItem)
        val selectedIconView: ImageView = itemView.findViewById(R.id.selectedLocaleRBtn)
    }
}

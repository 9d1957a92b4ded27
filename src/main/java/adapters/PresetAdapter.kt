/*
 * Lists preset names as tag-style TextViews and keeps at most one of them marked through selected,
 * an index into presetNames. presetNames is a public list, and both getItemCount and
 * onBindViewHolder read it. A tap moves the mark and rebinds the old and new rows so each redraws
 * its isSelected state. It then reports the new index to onSelect.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fm.radio.liveRadio.stations.R

/** The equalizer's presets as tags; tapping one marks it and hands its index to onSelect. */
class PresetAdapter(private val onSelect: (Int) -> Unit) : RecyclerView.Adapter<PresetAdapter.PresetViewHolder>() {
    val presetNames = ArrayList<String>()
    /**
     * -1 means no preset is marked, so at first no row matches and every tag shows unselected.
     */
    private var selected = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PresetViewHolder =
        PresetViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_radio_group_tag, parent, false) as TextView)

    override fun onBindViewHolder(holder: PresetViewHolder, position: Int) {
        holder.name.text = presetNames[position]
        holder.name.isSelected = position == selected
        holder.name.setOnClickListener {
            val previous = selected
            selected = holder.bindingAdapterPosition
            // Rebinding the previous row clears its mark. This is skipped while nothing was marked
            // yet.
            if (previous >= 0) notifyItemChanged(previous)
            notifyItemChanged(selected)
            onSelect(selected)
        }
    }

    override fun getItemCount(): Int = presetNames.size

    class PresetViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)
}

/*
 * Shows timer options as rows whose background and text color follow each option's own isSelected
 * flag, and reports taps by position. Unlike the country and locale lists, the selection is kept
 * on the TimerOption items, not in an adapter field. TimerClickListener sets the flag on the
 * tapped item and hands its position to the listener.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.databinding.TimerItemBinding
import models.TimerOption
import com.fm.radio.liveRadio.stations.R

class TimerAdapter(
    val listener: TimerSelectListener
) : RecyclerView.Adapter<TimerAdapter.TimerViewHolder>() {

    /**
     * Filled by the caller. Rows show whatever isSelected value each option holds, and this
     * adapter never clears it.
     */
    val timers = ArrayList<TimerOption>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimerViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_timer, parent, false)
        // The root must be a ConstraintLayout. It is passed to the binding twice, serving as both
        // the root and the background view.
        val layout = itemView as ConstraintLayout
        // If timerTitle is missing from the layout, this throws with the id's full resource name.
        val title = ViewBindings.findChildViewById<TextView>(itemView, R.id.timerTitle)
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.timerTitle)
            )
        val binding = TimerItemBinding(layout, layout, title)
        return TimerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TimerViewHolder, position: Int) {
        val timer = timers[holder.bindingAdapterPosition]
        holder.binding.title.text = timer.name

        // Both branches set the background and the text color, so a recycled row shows only its
        // current option's state.
        if (timer.isSelected) {
            holder.binding.background.setBackgroundResource(R.drawable.bg_red)
            holder.binding.title.setTextColor(holder.binding.root.context.resources.getColor(com.connectsdk.R.color.white))
        } else {
            holder.binding.background.setBackgroundResource(R.drawable.bg_gray)
            holder.binding.title.setTextColor(holder.binding.root.context.resources.getColor(com.connectsdk.R.color.gray_text))
        }

        // The listener captures this option object along with the holder.
        holder.itemView.setOnClickListener(TimerClickListener(holder, timer, this))
    }

    override fun getItemCount(): Int = timers.size

    inner class TimerViewHolder(val binding: TimerItemBinding) : RecyclerView.ViewHolder(binding.root) {}

    /**
     * Receives the adapter position of the tapped row, not the option itself.
     */
    interface TimerSelectListener {
        fun onTimerSelected(position: Int)
    }
}

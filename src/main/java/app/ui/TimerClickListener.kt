package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model.FeedbackOption

/**
 * Marks only this option and reports its position. It neither clears other options nor rebinds
 * rows.
 */
class TimerClickListener(val holder: TimerAdapter.TimerViewHolder, val timer: FeedbackOption, val adapter: TimerAdapter) : View.OnClickListener {
    override fun onClick(view: View) {
        if (RecyclerView.NO_POSITION != holder.bindingAdapterPosition){
            timer.selected = true
            adapter.listener.onTimerSelected(holder.bindingAdapterPosition)
        }
    }
}

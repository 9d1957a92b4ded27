/*
 * Handles a tap on a timer row by marking the captured option as selected and passing the row's
 * current position to the listener. It neither clears other options nor notifies the adapter, so
 * the rows change their look only when they are next bound.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import models.TimerOption

class TimerClickListener(val holder: TimerAdapter.TimerViewHolder, val timer: TimerOption, val adapter: TimerAdapter) : View.OnClickListener {
    override fun onClick(view: View) {
        if (RecyclerView.NO_POSITION != holder.bindingAdapterPosition){
            timer.isSelected = true
            adapter.listener.onTimerSelected(holder.bindingAdapterPosition)
        }
    }
}

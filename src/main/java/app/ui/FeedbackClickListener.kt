/*
 * Forwards a tap on a feedback row to the adapter's listener as the row's current position, and
 * ignores taps while the row is unbound.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FeedbackClickListener(val holder: FeedbackAdapter.FeedbackViewHolder,val adapter: FeedbackAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        if(RecyclerView.NO_POSITION != holder.bindingAdapterPosition)
            adapter.listener.onFeedbackClick(holder.bindingAdapterPosition)
    }
}

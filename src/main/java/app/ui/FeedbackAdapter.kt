/*
 * Lists feedback options and shows which are selected: a selected option gets the stroked red
 * background and red text, and every other option gets the gray background and gray text.
 * Selection lives in each option's selected flag, which this adapter only reads. Taps go out
 * through FeedbackClickListener as the row position, so whoever changes a flag must notify the
 * adapter before the rows redraw.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.databinding.ItemFeedbackBinding
import app.model.FeedbackOption
import com.fm.radio.liveRadio.stations.R

class FeedbackAdapter(
    val listener: OnFeedbackClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val feedbackList: ArrayList<FeedbackOption> =
        arrayListOf()

    interface OnFeedbackClickListener {
        fun onFeedbackClick(position: Int)
    }


    inner class FeedbackViewHolder(val binding: ItemFeedbackBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        /**
         * Only FeedbackViewHolder is ever created, so this cast always holds.
         */
        holder as FeedbackViewHolder

        val feedback = feedbackList[holder.bindingAdapterPosition]

        holder.binding.apply {
            timerTitle.text = feedback.text

            if (feedback.selected) {
                background.setBackgroundResource(R.drawable.bg_light_bright_red_stroked,)
                timerTitle.setTextColor(root.context.resources.getColor(com.connectsdk.R.color.red_primary))
                } else {
                background.setBackgroundResource(R.drawable.bg_gray_two)
                timerTitle.setTextColor(root.context.resources.getColor(com.connectsdk.R.color.gray_text))
                }


        }
        holder.itemView.setOnClickListener(FeedbackClickListener(holder, this))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_feedback, parent, false)
        // The root LinearLayout also serves as the binding's background view, which is why layout
        // is passed twice below.
        val layout = view as LinearLayout
        val timerTitle = ViewBindings.findChildViewById<TextView>(view, R.id.timerTitle)
        if (timerTitle == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.timerTitle))
        }
       return FeedbackViewHolder(ItemFeedbackBinding(layout, layout, timerTitle))
    }

    override fun getItemCount(): Int {
        return feedbackList.size
    }
}

/*
 * Pages TracksByCategories rows into a list, each showing a name, a track count and icon text,
 * with a divider under every row except the last. CategoryDiffCallback lets paging updates match
 * rows by id and redraw only the rows whose fields changed. A FormerLastRowRebinder is registered
 * as a data observer when the adapter is built. A tap hands the bound category to clickListener
 * through LanguageClickListener.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.databinding.ItemLanguagesBinding
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.domain.models.TracksByCategories
import com.google.android.material.card.MaterialCardView

class LanguageAdapter(val clickListener: OnCategoryClickListener) :
    PagingDataAdapter<TracksByCategories, LanguageAdapter.CategoryViewHolder>(CategoryDiffCallback()) {
    interface OnCategoryClickListener {
        fun onCategoryClick(categories: TracksByCategories)
    }
    inner class CategoryViewHolder(val binding: ItemLanguagesBinding) :
        RecyclerView.ViewHolder(binding.root)
    init {
        registerAdapterDataObserver(FormerLastRowRebinder(this))
    }
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // getItem returns null for a row that has not loaded yet, and such a row keeps whatever an
        // earlier bind put in it.
        val category: TracksByCategories? = getItem(position)
        category?.let {
            holder.binding.apply {
                title.text = it.name
                description.text = it.numberOfTracks
                icon.text = it.icon
                // Compares against itemCount at bind time: with 20 rows, only position 19 hides
                // its line, and a row bound as last keeps the line hidden until it is bound again.
                val isNotLast = (holder.bindingAdapterPosition == (itemCount-1)).not()
                line.visibility = (isNotLast.let { if (it) View.VISIBLE else View.GONE})
            }
            // The category is captured at bind time, so a tap reports the item this row last
            // showed.
            holder.itemView.setOnClickListener(LanguageClickListener(holder,this,it))
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.items_languages, parent, false)
        // Looks up each child view in turn; the last id tried is reported when one is missing
        var missingId = R.id.description
        val description = ViewBindings.findChildViewById<View>(view, R.id.description) as TextView?
        if (description != null) {
            missingId = R.id.icon
            val icon = ViewBindings.findChildViewById<View>(view, R.id.icon) as TextView?
            if (icon != null) {
                missingId = R.id.iconContainer
                // iconContainer and titleFIcon only have to exist; neither is kept in the binding.
                if (ViewBindings.findChildViewById<View>(view, R.id.iconContainer) as MaterialCardView? != null) {
                    missingId = R.id.line
                    val line = ViewBindings.findChildViewById<View>(view, R.id.line)
                    if (line != null) {
                        missingId = R.id.title
                        val title = ViewBindings.findChildViewById<View>(view, R.id.title) as TextView?
                        if (title != null) {
                            missingId = R.id.titleFIcon
                            if (ViewBindings.findChildViewById<View>(view, R.id.titleFIcon) as ImageView? != null) {
                                val layout = view as ConstraintLayout
                                // The arguments follow the binding constructor's order, with the
                                // root layout last.
                                val binding = ItemLanguagesBinding(line, description, icon, title, layout)
                                return CategoryViewHolder(binding)
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup fails, and names the id held in missingId at that point.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
    class CategoryDiffCallback : DiffUtil.ItemCallback<TracksByCategories>() {

        override fun areItemsTheSame(
            oldItem: TracksByCategories,
            newItem: TracksByCategories
        ): Boolean {

            // Identity is the id, while contents compare every field.
            if (oldItem.id == newItem.id) {

                return true
            }
            return false
        }
        override fun areContentsTheSame(
            oldItem: TracksByCategories,
            newItem: TracksByCategories
        ): Boolean {
            // Relies on the equals of TracksByCategories, so a row whose id is unchanged but whose
            // compared fields differ gets rebound.
            return oldItem == newItem
        }
    }
}

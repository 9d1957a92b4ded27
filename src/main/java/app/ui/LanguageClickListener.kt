/*
 * Passes the category captured at bind time to the adapter's click listener, and ignores taps on a
 * row that is no longer bound to a position.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fm.radio.liveRadio.stations.domain.models.TracksByCategories

class LanguageClickListener(val holder: LanguageAdapter.CategoryViewHolder,val adapter: LanguageAdapter,val category:TracksByCategories) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        if(holder.bindingAdapterPosition != RecyclerView.NO_POSITION)
            adapter.clickListener.onCategoryClick(category)
    }
}

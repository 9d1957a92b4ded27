/*
 * Forwards a tap on a genre row to the adapter's listener, passing the genre captured at bind
 * time, but only while the holder is still bound to a position.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fm.radio.liveRadio.stations.domain.models.TracksByCategories

class GenreClickListener(
    val holder: GenresAdapter.GenreViewHolder,
    val adapter: GenresAdapter,
    val genre: TracksByCategories
): View.OnClickListener {
    override fun onClick(view: View?) {
        if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION){
            adapter.listener.onCategoryClick(genre)
        }
    }
}

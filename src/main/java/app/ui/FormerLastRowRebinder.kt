package app.ui

import androidx.recyclerview.widget.RecyclerView

/**
 * An appended page makes the former last row a middle one: it is bound again, so the divider line
 * that only middle rows show appears under it.
 */
class FormerLastRowRebinder(private val adapter: RecyclerView.Adapter<*>) : RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        if (positionStart > 0) adapter.notifyItemChanged(positionStart - 1)
    }
}

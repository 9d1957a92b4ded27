package utils

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView

/**
 * Runs onLayout after each layout pass of the list's view tree.
 */
class RecyclerViewLayoutListener(
    private val recyclerView: RecyclerView,
    private val onLayout: (RecyclerView) -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        onLayout(recyclerView)
    }
}

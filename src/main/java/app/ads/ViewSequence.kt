package app.ads

import android.view.View
import android.view.ViewGroup
import java.util.ConcurrentModificationException

/** Sequence of direct children of a view. */
class ViewSequence(val view: View) : Sequence<View> {
    /**
     * A view that is not a ViewGroup yields no children.
     */
    override fun iterator(): Iterator<View> =
        if (view !is ViewGroup) emptyList<View>().iterator() else ChildIterator(view)

    /** Iterates the children of a view group and fails if their count changes meanwhile. */
    class ChildIterator(val view: ViewGroup) : Iterator<View> {
        var index = 0
        // The count is fixed when iteration starts. Adding or removing children meanwhile makes
        // hasNext throw instead of skipping or repeating views.
        val count = view.childCount

        override fun hasNext(): Boolean {
            val childCount = view.childCount
            if (count != childCount) {
                throw ConcurrentModificationException()
            }
            return index < count
        }

        override fun next(): View {
            if (!hasNext()) throw NoSuchElementException()
            return view.getChildAt(index++)
        }
    }
}
